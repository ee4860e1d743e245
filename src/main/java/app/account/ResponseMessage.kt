package app.account

/**
 * 响应消息
 * @param messageId 请求消息id
 * @param payload 响应消息体 只包含data
 */
data class ResponseMessage(val messageId: Int, val payload: Any) {
    /**
     * Logs show the fields as id and data instead of their property names.
     */
    override fun toString(): String = "ResponseMessage(id=$messageId, data=$payload)"
}
