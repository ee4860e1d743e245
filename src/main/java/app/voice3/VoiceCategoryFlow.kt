/*
 * Flow that passes on only the upstream values whose category id equals categoryId. Collecting it
 * collects the upstream through a VoiceCategoryFilter wrapped around the downstream collector, so
 * each value is checked as it is emitted and nothing is buffered.
 */
package app.voice3

import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.data.bean.VoiceCategoryBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VoiceCategoryFlow(
    private val upstream: Flow<Pair<VoiceCategoryBean?, List<NewVoiceUIBean>>?>,
    private val categoryId: String,
) : Flow<Pair<VoiceCategoryBean?, List<NewVoiceUIBean>>?> {

    override suspend fun collect(
        collector: FlowCollector<Pair<VoiceCategoryBean?, List<NewVoiceUIBean>>?>,
    ) {
        upstream.collect(
            VoiceCategoryFilter(
                collector = collector,
                categoryId = categoryId,
            )
        )
    }

    // Forwards only the values whose category matches categoryId
    private class VoiceCategoryFilter(
        private val collector: FlowCollector<Pair<VoiceCategoryBean?, List<NewVoiceUIBean>>?>,
        private val categoryId: String,
    ) : FlowCollector<Pair<VoiceCategoryBean?, List<NewVoiceUIBean>>?> {

        override suspend fun emit(value: Pair<VoiceCategoryBean?, List<NewVoiceUIBean>>?) {
            // A null value or a null category never matches, because its id reads as null and
            // categoryId is non-null.
            if (value?.first?.id == categoryId) {
                collector.emit(value)
            }
        }
    }
}
