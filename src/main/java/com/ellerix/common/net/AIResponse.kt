package com.ellerix.common.net

import com.alibaba.fastjson.annotation.JSONField

/**
 * Body of every answer of the voice and sound-effect API: an HTTP-like status, a message and the
 * data. Transport failures are turned into one of these by net.toResponse, with a negative status.
 */
data class AIResponse<T>(
    @JSONField(name = "status") val status: Int,
    @JSONField(name = "message") val message: String?,
    @JSONField(name = "data") val data: T?
) {
    fun isSuccess(): Boolean = status == STATUS_OK

    companion object {
        const val STATUS_OK = 200
        const val STATUS_FAILURE = -1
    }
}
