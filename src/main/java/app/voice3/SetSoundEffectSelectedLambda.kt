/*
 * Plays the sample sound at a given index and marks that slot in vipState as active while playback
 * runs.
 */
package app.voice3

import app.audio2.AudioPlayer2
import app.audio2.PlaybackTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SetSoundEffectSelectedLambda(
    private val viewModel: VoiceViewModel2,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // If the index is out of range, it returns before the current playback is stopped.
        val effect = viewModel.sampleSounds.getOrNull(index) ?: return
        AudioPlayer2.stopPlayback(false)
        viewModel.vipState.update {
            // Index 0 flags first, and every other index flags second.
            if (index == 0) {
                it.copy(first = true)
            } else {
                it.copy(second = true)
            }
        }
        // Playback runs on the IO dispatcher, and the call suspends until run returns before the
        // flag is cleared.
        withContext(Dispatchers.IO) { PlaybackTask(effect).run() }
        viewModel.vipState.update {
            if (index == 0) {
                it.copy(first = false)
            } else {
                it.copy(second = false)
            }
        }
    }
}
