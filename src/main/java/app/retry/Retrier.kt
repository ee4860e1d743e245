/*
 * Runs the block until it succeeds, allowing up to times retries; cancellation is rethrown at
 * once.
 */
package app.retry

import kotlin.coroutines.cancellation.CancellationException

suspend fun <T> retry(times: Int, block: suspend (attempt: Int) -> T): T {
    var attempts = 0
    while (true) {
        try {
            return block(attempts + 1) // 首次尝试算第 1 次
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // For example, times = 2 allows attempts 1 to 3 before the last exception propagates.
            if (attempts >= times) throw e
            attempts++
        }
    }
}
