package app.loading

import kotlinx.coroutines.CoroutineScope

/** A coroutine block that hands message to the hub's subscribers (see EmitMessageLambda). */
@Suppress("FunctionName")
fun ShowMessageLambda(holder: EventHub, message: String): suspend CoroutineScope.() -> Unit = {
    EmitMessageLambda(holder, message)()
}
