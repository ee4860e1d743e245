package app.voice3

import com.ellerix.common.data.bean.NewVoiceUIBean
import kotlinx.coroutines.CoroutineScope

/** Plays the given voice if it is still the pending one; clears the pending voice when none is given. */
class NewVoiceSelectLambda(
    private val voice: NewVoiceUIBean?,
    private val viewModel: VoiceViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        if (voice != null) {
            // compareAndSet also clears the pending voice, so each pending voice plays at most
            // once.
            if (viewModel.pendingAudio.compareAndSet(voice, null)) {
                viewModel.prepareAndPlay(voice, true)
            }
        } else {
            viewModel.pendingAudio.value = null
        }
    }
}
