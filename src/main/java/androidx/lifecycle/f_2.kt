/*
 * Relays upstream into this channel only while the lifecycle is at least minActiveState.
 */
package androidx.lifecycle

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

// 仅当生命周期至少处于指定状态时才收集流的核心逻辑
internal suspend fun ProducerScope<Any?>.f_2(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State,
    upstream: Flow<Any?>
) {
    // Collection is cancelled below that state and restarts from scratch when the state is reached
    // again.
    lifecycle.repeatOnLifecycle(minActiveState) {
        upstream.collect { this@f_2.send(it) }
    }
    // 收集结束后关闭通道
    close()
}
