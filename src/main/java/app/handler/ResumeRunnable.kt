/*
 * When run, passes the context and Unit to the stored continuation's p; CancelHandlerCallback
 * removes this same runnable from the handler.
 */
package app.handler

import ca.l_2
import ca.m_2

class ResumeRunnable(
    continuation: m_2,
    val context: HandlerContext
) : Runnable {
    val continuation: l_2 = continuation

    override fun run() {
        continuation.p(context, Unit)
    }
}
