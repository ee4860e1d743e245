/*
 * Watches the audio player's state; when it equals 4, resets the view model's progress to 0 and
 * cancels the supplied scope.
 */
package soundboard

import com.ellerix.magicmic.ui.soundboard.SoundboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

class ResetProgressCollector(
    private val viewModel: SoundboardViewModel
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.audioPlayer.state.collectLatest { value ->
            if (value == 4) {
                viewModel.progress.value = 0
                scope.cancel()
            }
        }
    }
}
