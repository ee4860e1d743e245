package app.audio2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits, for every value of [flow], whether it equals 6. */
internal class FlowSixFilter(private val flow: Flow<Number>) {
    suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until the upstream flow completes; upstream exceptions reach the caller.
        flow.collect(SixMapCollector(collector))
    }
}
