package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * One entry of the account's permissions list. status 1 is active, 2 expired; payChannel "18" is
 * Google Play, "19" Apple.
 */
@Keep
data class PermissionBean(
    @JSONField(name = "permission_id") val permissionId: String,
    @JSONField(name = "sku_name") val skuName: String?,
    @JSONField(name = "buy_url") val buyUrl: String?,
    @JSONField(name = "pay_channel") val payChannel: String?,
    @JSONField(name = "status") val status: Int,
    @JSONField(name = "failure_time_text") val failureTimeText: String?
)
