package soundboard

import com.ellerix.common.data.bean.SoundEffect
import app.paging.PageState

class UpdateStateFlowCoroutine(
    private val viewModel: SoundboardViewModel,
    private val transform: (PageState<SoundEffect>) -> PageState<SoundEffect>
) {
    suspend fun invoke() {
        val flow = viewModel.soundEffectState
        // Retry until the state transformed from the latest value is stored.
        while (true) {
            val oldState = flow.value
            // Under contention, transform can run more than once, so it should have no side
            // effects.
            if (flow.compareAndSet(oldState, transform(oldState))) {
                return
            }
        }
    }
}
