package net

import com.ellerix.common.net.AIResponse

/**
 * A failed call as an AIResponse body: failure status, the throwable's message, no data.
 */
fun Throwable.toResponse(): AIResponse<*> =
    AIResponse<Any?>(AIResponse.STATUS_FAILURE, message ?: javaClass.name, null)
