package com.ellerix.membership.api.bean

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * unsubscribe-email answer.
 */
@Keep
data class SendVerificationCodeResultBean(
    @JSONField(name = "email") val email: String?
)
