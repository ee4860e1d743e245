/*
 * Posts a request over the session and returns the first reply that PairResponseFlow matches to
 * it. It returns null when 5 seconds pass or the flow ends without one.
 */
package app.controller.tasks

import app.account.NettySession
import app.account.PairResponseFlow
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import ui.JsonMessageFactory

/**
 * Sends a request to the PC and waits (5 s at most) for the message that answers it.
 */
object SendMessageCoroutine {
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> execute(request: Any): T? {
        val message = JsonMessageFactory.toJsonMessage(System.currentTimeMillis().toInt(), request)
        return withTimeoutOrNull(5000L) {
            coroutineScope {
                // UNDISPATCHED runs the collector up to its first suspension before post() is
                // called. This way a reply that arrives at once can still be caught.
                val reply = async(start = CoroutineStart.UNDISPATCHED) {
                    PairResponseFlow(NettySession.messageFlow, message).firstOrNull()
                }
                NettySession.post(message)
                // The result is cast to T unchecked. A reply of another type fails only where the
                // caller uses it.
                reply.await()
            }
        } as T?
    }
}
