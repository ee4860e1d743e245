/*
 * Exposes a coroutine context as a closeable scope, so closing it cancels the coroutines in that
 * context.
 */
package androidx.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class c_2(private val context: CoroutineContext): CoroutineScope, Closeable {

    override val coroutineContext: CoroutineContext
        get() = context

    // 关闭时取消该上下文中的协程
    override fun close() {
        context.cancel()
    }
}
