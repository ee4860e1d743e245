/*
 * Provides a main-thread scope and a no-replay string flow for one-off events.
 */
package app.loading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow

class EventHub {
    val scope: CoroutineScope = MainScope()

    // 事件流：用于发送一次性事件
    val events = MutableSharedFlow<String>()
}
