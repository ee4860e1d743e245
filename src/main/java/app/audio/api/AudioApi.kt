/*
 * Declares the Retrofit service for sound effects, their categories, voices, audio download and
 * the voice-changer upload, plus a companion of helpers built on it. Every helper first calls
 * getAudioApi, which takes the shared client from ApiClientHolder and reuses a service instance
 * stored in that client's services map. The download helpers hand the raw response body to
 * FileUtil.saveFile, while the upload helper wraps a local file and its voice type as multipart
 * parts. Endpoints with a full address in their annotation do not depend on the client's base URL.
 */
package app.audio.api

import app.web.ApiClientHolder
import com.ellerix.common.data.bean.NewVoiceWrapperBean
import com.ellerix.common.data.bean.PageResponse
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.data.bean.SoundEffectCategoryWrapperBean
import com.ellerix.common.data.bean.VoiceCategoryWrapperBean
import com.ellerix.common.net.AIResponse
import com.ellerix.common.utils.FileUtil
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.getMediaMimeType

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

public interface AudioApi {

    companion object AudioApiHelper {

        /**
         * Returns the instance kept in the client's services map, keyed by the interface class,
         * creating it through client.retrofit only when no entry exists yet.
         */
        fun getAudioApi(): AudioApi {
            val client = ApiClientHolder.getClient()
            val serviceMap = client.services
            // The service instance is created once and cached per interface
            if (!serviceMap.containsKey(AudioApi::class.java)) {
                serviceMap[AudioApi::class.java] = client.retrofit.create(AudioApi::class.java)
            }
            return serviceMap[AudioApi::class.java] as AudioApi
        }

        /**
         * Fetches a file by name from the audio endpoint and writes it to file, returning false
         * when the request throws and otherwise whatever FileUtil.saveFile reports.
         */
        suspend fun downloadAndSaveFile(
            fileName: String,
            file: File
        ): Boolean {
            // downloadAudio returns a non-null body, so the elvis branch runs only when the catch
            // yields null after printing the stack trace.
            val response = try {
                getAudioApi().downloadAudio(fileName)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: return false

            return FileUtil.saveFile(response, file)
        }

        /**
         * Unlike downloadAndSaveFile this catches without logging; a null body makes the !! throw,
         * which the same catch turns into false, as it does any exception from saveFile.
         */
        suspend fun downloadUrlToFile(url: String, path: String): Boolean {
            return try {
                val response = getAudioApi().downloadFromUrl(url)
                FileUtil.saveFile(response!!, File(path))
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns null without a request when file is not a regular file, for example missing or a
         * directory; exceptions from the upload itself are not caught and reach the caller.
         */
        suspend fun uploadVoiceFile(voiceType: String, file: File): AIResponse<String?>? {
            if (!file.isFile) {
                MyLog.i("file[${file.absolutePath}] not exists!")
                return null
            }
            val voiceTypeBody = MultipartBody.Part.createFormData("voiceType", voiceType)
            // When no MIME type is found for the path, mediaType stays null and the file part is
            // sent without a content type.
            val mediaType = getMediaMimeType(file.path)?.toMediaType()
            val filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mediaType))
            return getAudioApi().uploadVoiceChanger(voiceType = voiceTypeBody, file = filePart)
        }

    }

    /**
     * All four parts are required here, unlike updateSoundEffect where thumbnail and audio may be
     * null.
     */
    @Multipart
    @POST("https://effects.example/app/sound-effect")
    suspend fun createSoundEffect(
        @Part name: MultipartBody.Part,
        @Part category_id: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part,
        @Part audio: MultipartBody.Part
    ): AIResponse<SoundEffectCategoryBean>

    /**
     * Retrofit leaves null parts out of the request, so passing null for thumbnail or audio sends
     * only name and category_id, with the id in the path.
     */
    @Multipart
    @PUT("https://effects.example/app/sound-effect/{id}")
    suspend fun updateSoundEffect(
        @Path("id") id: String,
        @Part name: MultipartBody.Part,
        @Part category_id: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part?,
        @Part audio: MultipartBody.Part?
    ): AIResponse<SoundEffectCategoryBean>

    @DELETE("https://effects.example/app/sound-effect/{id}")
    suspend fun deleteSoundEffect(
        @Path("id") id: String
    ): AIResponse<Any>

    /**
     * Retrofit drops null search, category and category_type values from the query string; page,
     * limit and language are always sent.
     */
    @GET("https://effects.example/app/sound-effects")
    suspend fun getSoundEffects(
        @Query("search") search: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("category") categoryId: String?,
        @Query("category_type") category_type: Int?,
        @Query("language") language: String
    ): AIResponse<PageResponse<SoundEffect>>

    @GET("https://effects.example/app/sound-effect/{id}")
    suspend fun getSoundEffect(
        @Path("id") id: String
    ): AIResponse<SoundEffect>

    /**
     * The body is sent as given, so the caller builds the JSON RequestBody and chooses its media
     * type.
     */
    @POST("https://effects.example/app/sound-effect/category")
    suspend fun createSoundEffectCategory(
        @Body nameJson: RequestBody
    ): AIResponse<SoundEffectCategoryBean>

    @PUT("https://effects.example/app/sound-effect/category/{category_id}")
    suspend fun updateSoundEffectCategory(
        @Path("category_id") categoryId: String,
        @Body nameJson: RequestBody
    ): AIResponse<Any?>

    @DELETE("https://effects.example/app/sound-effect/category/{category_id}")
    suspend fun deleteSoundEffectCategory(
        @Path("category_id") categoryId: String
    ): AIResponse<Any>

    /**
     * Uses the same category path as updateSoundEffectCategory but with POST, and the body carries
     * the sound effect id rather than a name.
     */
    @POST("https://effects.example/app/sound-effect/category/{category_id}")
    suspend fun addSoundEffectToCategory(
        @Path("category_id") categoryId: String,
        @Body sound_effect_id: RequestBody,
    ): AIResponse<Any?>

    @GET("https://effects.example/app/sound-effect/categories")
    suspend fun getSoundEffectCategories(@Query("language") language: String): AIResponse<SoundEffectCategoryWrapperBean>

    @GET("https://effects.example/app/voice/categories")
    suspend fun getVoiceCategories(@Query("language") language: String?): AIResponse<VoiceCategoryWrapperBean>

    /**
     * is_vip is always sent, while a null category or language is left out of the query.
     */
    @GET("https://effects.example/app/voices")
    suspend fun getVoices(
        @Query("category") category: String?,
        @Query("language") language: String?,
        @Query("is_vip") isVip: Boolean,
    ): AIResponse<NewVoiceWrapperBean>

    /**
     * Retrofit URL-encodes fileName into the {file} segment, so a slash in it does not create
     * nested path segments.
     */
    @GET("https://changer.example/audio/{file}")
    suspend fun downloadAudio(@Path("file") fileName: String): ResponseBody

    @GET
    suspend fun downloadFromUrl(@Url url:String): ResponseBody?

    @POST("https://effects.example/app/download-link/email")
    suspend fun sendDownloadLinkEmail(@Body body: RequestBody): AIResponse<Any?>

    /**
     * Both parameters are prebuilt parts; uploadVoiceFile assembles them from a File and a voice
     * type string.
     */
    @Multipart
    @POST("https://changer.example/upload/voiceChanger")
    suspend fun uploadVoiceChanger(
        @Part voiceType: MultipartBody.Part,
        @Part file: MultipartBody.Part
    ): AIResponse<String?>

}
