/*
 * Turns each (category, load state) pair from the source into just its load state, like map {
 * it.second }, and emits them in the source's order.
 */
package soundboard

import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import app.paging.ListLoadState

internal class SecondValueFlow(
    val source: kotlinx.coroutines.flow.Flow<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>>
) : kotlinx.coroutines.flow.Flow<ListLoadState<List<SoundEffectUIBean>>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ListLoadState<List<SoundEffectUIBean>>>) {
        source.collect(SecondValueCollector(collector))
    }

    private class SecondValueCollector(
        val downstream: kotlinx.coroutines.flow.FlowCollector<ListLoadState<List<SoundEffectUIBean>>>
    ) : kotlinx.coroutines.flow.FlowCollector<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>> {
        override suspend fun emit(value: Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>) {
            // Each upstream value produces exactly one downstream emission and the category is
            // discarded, so any filtering by category has to happen upstream.
            downstream.emit(value.second)
        }
    }
}
