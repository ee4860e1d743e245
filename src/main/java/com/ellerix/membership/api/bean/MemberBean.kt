package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * Member info from the info endpoint. MemberFlowCollector builds it positionally, so the order of
 * the parameters is fixed.
 */
@Keep
data class MemberBean(
    @JSONField(name = "id") val id: String,
    @JSONField(name = "email") val email: String,
    @JSONField(name = "notice_email") val noticeEmail: String?,
    @JSONField(name = "last_name") val lastName: String,
    @JSONField(name = "first_name") val firstName: String,
    @JSONField(name = "vip_type") val vipType: Int,
    @JSONField(name = "vip_type_of_product") val vipTypeOfProduct: Int,
    @JSONField(name = "permission") val permission: MemberPermissionBean?,
    @JSONField(name = "address") val address: String?,
    @JSONField(name = "gender") val gender: String?,
    @JSONField(name = "gender_code") val genderCode: String?,
    @JSONField(name = "birthday") val birthday: String?,
    @JSONField(name = "country") val country: String?,
    @JSONField(name = "country_code") val countryCode: String?,
    @JSONField(name = "modified_notice_email") val modifiedNoticeEmail: Int?
)
