package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * The tourist record, read from the decoded get-tourists-info text.
 */
@Keep
data class TouristsInfoBean(
    @JSONField(name = "id") val id: String,
    @JSONField(name = "tourists_code") val touristsCode: String,
    @JSONField(name = "software_code") val softwareCode: String,
    @JSONField(name = "vip_type") val vipType: Int,
    @JSONField(name = "vip_type_of_product") val vipTypeOfProduct: Int,
    @JSONField(name = "permission") val permission: MemberPermissionBean?
)
