/*
 * When invoked with any cause, including null, removes the stored runnable from the context's
 * handler so it no longer runs.
 */
package app.handler

import kotlin.jvm.internal.Lambda

class CancelHandlerCallback(
    val context: HandlerContext,
    block: ResumeRunnable
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    val block: Runnable = block

    override fun invoke(cause: Throwable?) {
        context.handler.removeCallbacks(block)
    }
}
