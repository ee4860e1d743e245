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
import la.c_2
import la.e_2
import la.f_2
import la.o_2
import la.t_2
import la.y_2

/**
 * Every endpoint is a suspend function returning an API wrapper, so it must be called from a
 * coroutine and the caller unwraps the result. Most endpoints carry a fixed address in their
 * annotation. createOrder and confirmOrder instead take the address through the url parameter, so
 * the same method works for whichever endpoint the caller passes. Only the parameters declared
 * nullable accept null: noticeEmail, sourceSite, equipmentCode in getMemberInfo, and several order
 * fields. Every other argument must be supplied. login and getSkuList take terminal as an Int,
 * while platform is always a String.
 */
interface AccountService {

    /**
     * 用户登录接口
     *
     * @param email 用户邮箱
     * @param password 用户登入密码
     */
    @e_2
    @o_2("https://account.example/app/v2/login")
    suspend fun login(
        @c_2("email") email: String,
        @c_2("password") password: String,
        @c_2("equipment_code") equipmentCode: String,
        @c_2("software_code") softwareCode: String,
        @c_2("information_sources") informationSources: String,
        @c_2("lang") lang: String,
        @c_2("platform") platform: String,
        @c_2("terminal") terminal: Int
    ): API<UserBean>

    /**
     * @param email 用户邮箱
     * @param equipmentCode 设备编码
     * @param lang 语言代码
     */
    @e_2
    @o_2("https://account.example/app/v2/unsubscribe-email")
    suspend fun unsubscribeEmail(
        @c_2("email") email: String,
        @c_2("notice_email") noticeEmail: String?,
        @c_2("type") type: Int,
        @c_2("information_sources") informationSources:String,
        @c_2("equipment_code") equipmentCode: String,
        @c_2("lang") lang: String,
        @c_2("platform") platform: String,
    ) : API<SendVerificationCodeResultBean>

    /**
     * @param email 用户邮箱
     * @param password 用户密码
     * @param equipmentCode 设备编码
     * @param lang 语言代码
     */
    @e_2
    @o_2("https://account.example/app/v2/register")
    suspend fun register(
        @c_2("email") email: String,
        @c_2("password") password: String,
        @c_2("equipment_code") equipmentCode: String,
        @c_2("software_code") softwareCode: String,
        @c_2("first_name") firstName: String,
        @c_2("last_name") lastName: String,
        @c_2("information_sources") informationSources:String,
        @c_2("lang") lang: String,
        @c_2("source_site") sourceSite: String?,
        @c_2("platform") platform: String,
        @c_2("from_language") fromLanguage: String,
        @c_2("operating_system") operatingSystem: String,
    ): API<UserBean>

    /**
     * @param email 用户邮箱
     * @param code 验证码
     * @param password 新密码
     * @param equipmentCode 设备编码
     * @param lang 语言代码
     */
    @e_2
    @o_2("https://account.example/app/v2/edit-password")
    suspend fun editPassword(
        @c_2("email") email: String,
        @c_2("code") code: String,
        @c_2("password") password: String,
        @c_2("information_sources") informationSources:String,
        @c_2("equipment_code") equipmentCode: String,
        @c_2("lang") lang: String,
        @c_2("platform") platform: String,
    ): API<String>

    /**
     * 获取该账号目前所有权益
     */
    @e_2
    @o_2("https://account.example/app/v2/permissions")
    suspend fun getPermissions(
        @c_2("information_sources") informationSources:String,
        @c_2("status") status: Int,
        @c_2("lang") lang: String,
    ): API<List<PermissionBean>>

    /**
     * 请求用户会员信息
     */
    @e_2
    @o_2("https://account.example/app/v2/info")
    suspend fun getMemberInfo(
        @c_2("information_sources") informationSources:String,
        @c_2("equipment_code") equipmentCode: String?,
        @c_2("platform") platform: String
    ): API<MemberBean>

    /**
     * This tourist call and getTouristsPermissions use a different pair of annotations from the
     * other endpoints. Their parameters are also annotated differently, so a new field added here
     * should follow that form rather than the one used by login or register. The call identifies
     * the client by software_code, information_sources, operating_type and operating_system
     * instead of an email.
     */
    @f_2("https://account.example/app/v2/get-tourists-info")
    suspend fun getTouristsInfo(
        @t_2("software_code") softwareCode: String,
        @t_2("lang") lang: String,
        @t_2("information_sources") informationSources:String,
        @t_2("operating_type") operatingType: String,
        @t_2("operating_system") operatingSystem: String
    ): API<TouristsInfoEncryptBean>

    /**
     * This takes the same identifying fields as getTouristsInfo plus an Int status, like
     * getPermissions does. Keep the two tourist calls' shared parameters in step when changing
     * either one.
     */
    @f_2("https://account.example/app/v2/get-tourists-permissions")
    suspend fun getTouristsPermissions(
        @t_2("software_code") softwareCode: String,
        @t_2("lang") lang: String,
        @t_2("status") status: Int,
        @t_2("information_sources") informationSources:String,
        @t_2("operating_type") operatingType: String,
        @t_2("operating_system") operatingSystem: String
    ): API<TouristsPermissionEncryptBean>


    /**
     * 请求会员商品列表
     */
    @e_2
    @o_2("https://account.example/app/v2/sku-list")
    suspend fun getSkuList(
        @c_2("information_sources") informationSources:String,
        @c_2("lang") lang: String,
        @c_2("terminal") terminal:Int
    ): API<List<SKUBean>>

    /**
     * 创建会员
     */
    @o_2
    @e_2
    suspend fun createOrder(
        @y_2 url:String,
        @c_2("user_email") email:String?,
        @c_2("sku_id") skuId: String,
        @c_2("uc_signal") ucSignal: String?,
        @c_2("currency") currency: String,
        @c_2("source") source: String?,
        @c_2("payment_id") paymentId: Int,
        @c_2("custom") custom: String?,
        @c_2("pid") pid: String?,
        @c_2("auto_ack") autoAck: Int,
    ): API<String>

    /**
     * 会员支付确认
     */
    @o_2
    @e_2
    suspend fun confirmOrder(
        @y_2 url:String,
        @c_2("order_no") orderNo: String,
        @c_2("token") token: String,
        @c_2("subscription_id") subscriptionId: String?,
        @c_2("product_id") productId: String?,
        @c_2("package_name") packageName: String,
        @c_2("payment_type") paymentType: String,
    ): API<ConfirmResultBean>

    /**
     * 数据上报
     */
    @e_2
    @o_2("https://account.example/v2/report-data")
    suspend fun reportData(
        @c_2("software_code") softwareCode: String,
        @c_2("lang") lang: String,
        @c_2("source_site") sourceSite: String?,
        @c_2("information_sources") informationSources: String,
        @c_2("operating_type") operatingType: String,
        @c_2("operating_system") operatingSystem: String,
    ): API<TouristsBaseInfoBean>

}
