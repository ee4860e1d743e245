package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * The signed-in account as login and register return it; SaveUserLambda stores these four fields.
 */
@Keep
data class UserBean(
    @JSONField(name = "member_id") val memberID: String,
    @JSONField(name = "email") val email: String,
    @JSONField(name = "token") val token: String,
    @JSONField(name = "sourcesBrandID") val sourcesBrandId: String?
)
