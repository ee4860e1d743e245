/*
 * Starts the suspend block on this receiver directly, without dispatching, and returns its
 * immediate result. A suspension passes straight through, and a throwable is wrapped in y_2. When
 * b0 yields a y_2, its a is rethrown.
 */
package app.coroutine

import ca.a2_2
import ca.y_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.w_2

public fun w_2.runUndispatched(receiver: w_2, block: suspend w_2.() -> Any?): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        y_2(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = b0(result)
    return if (state === a2_2.b) COROUTINE_SUSPENDED
    else {
        if (state is y_2) {
            throw state.a
        }
        a2_2.a(state)
    }
}
