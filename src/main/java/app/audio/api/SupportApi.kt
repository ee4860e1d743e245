/*
 * Declares two support calls that both return the reply body as a plain String: one uploads a file
 * as multipart alongside a sign part, the other posts a question as form fields.
 */
package app.audio.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import okhttp3.MultipartBody

interface SupportApi {

    /**
     * A null file part is left out by Retrofit, so the request may carry only the sign part.
     */
    @Multipart
    @POST("https://helpdesk.example//SupportCenterApi/uploadFile")
    public suspend fun uploadSupportFile(
        @Part("sign") sign: String,
        @Part file: MultipartBody.Part?
    ): String


    /**
     * Each of the seven non-null fields is form-encoded into the request body and always sent.
     */
    @FormUrlEncoded
    @POST("https://helpdesk.example//SupportCenterApi/addQuestion")
    public suspend fun addSupportQuestion(
        @Field("customer_email") email: String,
        @Field("content") content: String,
        @Field("sign") sign: String,
        @Field("product_name") productName: String,
        @Field("question_type_name") typeName: String,
        @Field("pid") pid: String,
        @Field("title") title: String,
    ): String

}
