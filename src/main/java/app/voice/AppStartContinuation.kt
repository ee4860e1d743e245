/*
 * Continuation that resumes App.fetchAppConfig. On each resumption it stores the delivered value,
 * sets the top bit of label, and calls fetchAppConfig again with the same app and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.voice

import com.ellerix.magicmic.App
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AppStartContinuation(
    val app: App,
    continuation: Continuation<*>
) : ContinuationImpl(continuation as Continuation<Any?>) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return App.fetchAppConfig(this.app, this)
    }
}
