/*
 * A coroutine exception handler that swallows every uncaught throwable, so a failing coroutine in
 * a scope using it ends silently.
 */
package app.audio2

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class IgnoreErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        //do nothing
    }
}
