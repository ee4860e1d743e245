/*
 * Passes on only those (category, load state) pairs whose category id equals a fixed id and drops
 * the rest. Collecting it collects the source once, through a wrapping collector.
 */
package soundboard

import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import app.paging.ListLoadState

internal class CategoryFilterFlow(
    val source: kotlinx.coroutines.flow.Flow<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>>,
    val categoryId: String?,
) : kotlinx.coroutines.flow.Flow<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>>) {
        source.collect(CategoryFilterCollector(collector, categoryId))
    }

    private class CategoryFilterCollector(
        val downstream: kotlinx.coroutines.flow.FlowCollector<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>>,
        val categoryId: String?,
    ) : kotlinx.coroutines.flow.FlowCollector<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>> {
        override suspend fun emit(value: Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>) {
            // A missing category gives a null id. So a null categoryId lets uncategorised pairs
            // through, while a non-null categoryId drops them. For example, categoryId "a" keeps
            // only pairs whose category id is "a".
            if (value.first?.id == categoryId) {
                downstream.emit(value)
            }
        }
    }
}
