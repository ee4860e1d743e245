/*
 * Exposes the source flow narrowed to one request's responses by wrapping the collector in a
 * FilteredCollector when collection starts.
 */
package app.account

import com.ellerix.lib_netty.bean.message.JsonMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairResponseFlow(
    private val source: Flow<Any?>,
    private val message: JsonMessage
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {

        source.collect(FilteredCollector(collector, message))
    }
}
