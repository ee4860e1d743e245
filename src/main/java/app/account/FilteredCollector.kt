/*
 * Passes to a downstream collector only the responses that answer one request, after logging every
 * incoming value.
 */
package app.account

import com.ellerix.common.utils.MyLog
import com.ellerix.lib_netty.bean.message.JsonMessage
import kotlinx.coroutines.flow.FlowCollector

class FilteredCollector(
    private val downstream: FlowCollector<Any?>,
    private val message: JsonMessage
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        MyLog.i("Netty", "receive msg: $value")
        // The value must be a ResponseMessage whose messageId equals message.id; other values are
        // dropped.
        if (value is ResponseMessage && value.messageId == message.id) {
            downstream.emit(value)
        } else {
            // 丢弃无用消息
        }
    }
}
