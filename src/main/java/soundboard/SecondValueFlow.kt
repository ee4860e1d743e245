package soundboard

import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import paging.AppDispatchers

/**
 * Strips the category tag, forwarding each pair's second value in the same order, like map {
 * it.second }.
 */
internal class SecondValueFlow(
    val source: kotlinx.coroutines.flow.Flow<Pair<SoundEffectCategoryBean?, AppDispatchers<List<SoundEffectUIBean>>>>
) : kotlinx.coroutines.flow.Flow<AppDispatchers<List<SoundEffectUIBean>>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<AppDispatchers<List<SoundEffectUIBean>>>) {
        source.collect(SecondValueCollector(collector))
    }

    private class SecondValueCollector(
        val downstream: kotlinx.coroutines.flow.FlowCollector<AppDispatchers<List<SoundEffectUIBean>>>
    ) : kotlinx.coroutines.flow.FlowCollector<Pair<SoundEffectCategoryBean?, AppDispatchers<List<SoundEffectUIBean>>>> {
        override suspend fun emit(value: Pair<SoundEffectCategoryBean?, AppDispatchers<List<SoundEffectUIBean>>>) {
            downstream.emit(value.second)
        }
    }
}
