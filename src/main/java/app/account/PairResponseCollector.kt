/*
 * Suspends until the shared session flow yields the response to one request, then returns that
 * response's payload.
 */
package app.account

import com.ellerix.common.utils.MyLog
import com.ellerix.lib_netty.bean.message.JsonMessage
import kotlinx.coroutines.flow.firstOrNull

class PairResponseCollector(
    private val message: JsonMessage,
) {

    private val messageFlow = NettySession.messageFlow
    suspend fun collect(): Any? {
        val filteredFlow = PairResponseFlow(messageFlow, message)
        MyLog.i("Netty", "start collect msg")
        // firstOrNull stops collecting after the first match and returns null if the flow ends
        // before one arrives.
        val response = filteredFlow.firstOrNull() as ResponseMessage?
        return response?.payload
    }
}
