package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * get-tourists-permissions answer: permissions is XOR-encoded JSON of a PermissionBean list.
 */
@Keep
data class TouristsPermissionEncryptBean(
    @JSONField(name = "permissions") val permissions: String
)
