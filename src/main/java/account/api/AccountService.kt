/*
 * Declares the account and membership HTTP endpoints as a Retrofit interface. Each method is a
 * suspend call: its parameters become form fields or query values, and its response comes back
 * wrapped in API<T>. The sign-in, registration, password and email-unsubscribe calls send the
 * user's email with device and language codes. The info, permission, SKU and tourist calls read
 * account data, and createOrder and confirmOrder handle orders. The two tourist methods are GETs
 * with query strings, and every other method is a form-encoded POST.
 */
package account.api

import com.ellerix.membership.api.bean.ConfirmResultBean
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.membership.api.bean.PermissionBean
import com.ellerix.membership.api.bean.SKUBean
import com.ellerix.membership.api.bean.SendVerificationCodeResultBean
import com.ellerix.membership.api.bean.TouristsBaseInfoBean
import com.ellerix.membership.api.bean.TouristsInfoEncryptBean
import com.ellerix.membership.api.bean.TouristsPermissionEncryptBean
import com.ellerix.membership.api.bean.UserBean
import com.mfccgroup.android.httpclient.adapter.API
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AccountService {

    /**
     * 用户登录接口
     *
     * @param email 用户邮箱
     * @param password 用户登入密码
     */
    @FormUrlEncoded
    @POST("https://account.example/app/v2/login")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("equipment_code") equipmentCode: String,
        @Field("software_code") softwareCode: String,
        @Field("information_sources") informationSources: String,
        @Field("lang") lang: String,
        @Field("platform") platform: String,
        @Field("terminal") terminal: Int
    ): API<UserBean>

    /**
     * @param email 用户邮箱
     * @param equipmentCode 设备编码
     * @param lang 语言代码
     */
    @FormUrlEncoded
    @POST("https://account.example/app/v2/unsubscribe-email")
    suspend fun unsubscribeEmail(
        @Field("email") email: String,
        @Field("notice_email") noticeEmail: String?,
        @Field("type") type: Int,
        @Field("information_sources") informationSources:String,
        @Field("equipment_code") equipmentCode: String,
        @Field("lang") lang: String,
        @Field("platform") platform: String,
    ) : API<SendVerificationCodeResultBean>

    /**
     * @param email 用户邮箱
     * @param password 用户密码
     * @param equipmentCode 设备编码
     * @param lang 语言代码
     */
    @FormUrlEncoded
    @POST("https://account.example/app/v2/register")
    suspend fun register(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("equipment_code") equipmentCode: String,
        @Field("software_code") softwareCode: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String,
        @Field("information_sources") informationSources:String,
        @Field("lang") lang: String,
        @Field("source_site") sourceSite: String?,
        @Field("platform") platform: String,
        @Field("from_language") fromLanguage: String,
        @Field("operating_system") operatingSystem: String,
    ): API<UserBean>

    /**
     * @param email 用户邮箱
     * @param code 验证码
     * @param password 新密码
     * @param equipmentCode 设备编码
     * @param lang 语言代码
     */
    @FormUrlEncoded
    @POST("https://account.example/app/v2/edit-password")
    suspend fun editPassword(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("password") password: String,
        @Field("information_sources") informationSources:String,
        @Field("equipment_code") equipmentCode: String,
        @Field("lang") lang: String,
        @Field("platform") platform: String,
    ): API<String>

    /**
     * 获取该账号目前所有权益
     */
    @FormUrlEncoded
    @POST("https://account.example/app/v2/permissions")
    suspend fun getPermissions(
        @Field("information_sources") informationSources:String,
        @Field("status") status: Int,
        @Field("lang") lang: String,
    ): API<List<PermissionBean>>

    /**
     * 请求用户会员信息
     */
    @FormUrlEncoded
    @POST("https://account.example/app/v2/info")
    suspend fun getMemberInfo(
        @Field("information_sources") informationSources:String,
        @Field("equipment_code") equipmentCode: String?,
        @Field("platform") platform: String
    ): API<MemberBean>

    /**
     * A GET with no body. The five non-null strings are URL-encoded into the query string of the
     * fixed URL; for example, lang = "en" adds lang=en. The reply is converted into
     * TouristsInfoEncryptBean by whatever converter the Retrofit instance holds, and nothing here
     * reads or changes its contents.
     */
    @GET("https://account.example/app/v2/get-tourists-info")
    suspend fun getTouristsInfo(
        @Query("software_code") softwareCode: String,
        @Query("lang") lang: String,
        @Query("information_sources") informationSources:String,
        @Query("operating_type") operatingType: String,
        @Query("operating_system") operatingSystem: String
    ): API<TouristsInfoEncryptBean>

    /**
     * Takes the same five query strings as getTouristsInfo plus status, an Int written as decimal
     * text. getPermissions also sends a status value, but there it is a field in a POST form body
     * at a different URL.
     */
    @GET("https://account.example/app/v2/get-tourists-permissions")
    suspend fun getTouristsPermissions(
        @Query("software_code") softwareCode: String,
        @Query("lang") lang: String,
        @Query("status") status: Int,
        @Query("information_sources") informationSources:String,
        @Query("operating_type") operatingType: String,
        @Query("operating_system") operatingSystem: String
    ): API<TouristsPermissionEncryptBean>


    /**
     * 请求会员商品列表
     */
    @FormUrlEncoded
    @POST("https://account.example/app/v2/sku-list")
    suspend fun getSkuList(
        @Field("information_sources") informationSources:String,
        @Field("lang") lang: String,
        @Field("terminal") terminal:Int
    ): API<List<SKUBean>>

    /**
     * 创建会员
     */
    @POST
    @FormUrlEncoded
    suspend fun createOrder(
        @Url url:String,
        @Field("user_email") email:String?,
        @Field("sku_id") skuId: String,
        @Field("uc_signal") ucSignal: String?,
        @Field("currency") currency: String,
        @Field("source") source: String?,
        @Field("payment_id") paymentId: Int,
        @Field("custom") custom: String?,
        @Field("pid") pid: String?,
        @Field("auto_ack") autoAck: Int,
    ): API<String>

    /**
     * 会员支付确认
     */
    @POST
    @FormUrlEncoded
    suspend fun confirmOrder(
        @Url url:String,
        @Field("order_no") orderNo: String,
        @Field("token") token: String,
        @Field("subscription_id") subscriptionId: String?,
        @Field("product_id") productId: String?,
        @Field("package_name") packageName: String,
        @Field("payment_type") paymentType: String,
    ): API<ConfirmResultBean>

    /**
     * 数据上报
     */
    @FormUrlEncoded
    @POST("https://account.example/v2/report-data")
    suspend fun reportData(
        @Field("software_code") softwareCode: String,
        @Field("lang") lang: String,
        @Field("source_site") sourceSite: String?,
        @Field("information_sources") informationSources: String,
        @Field("operating_type") operatingType: String,
        @Field("operating_system") operatingSystem: String,
    ): API<TouristsBaseInfoBean>

}
