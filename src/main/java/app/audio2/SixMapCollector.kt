/*
 * Passes to the wrapped collector whether each number truncates to 6, so 6.9 emits true.
 */
package app.audio2

import kotlinx.coroutines.flow.FlowCollector

internal class SixMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        collector.emit(value.toInt() == 6)
    }
}
