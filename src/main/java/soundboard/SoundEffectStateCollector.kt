/*
 * Watches the audio player's state and, once it equals 4, sets the given UI bean's state to 0 and
 * cancels the supplied scope.
 */
package soundboard

import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

class SoundEffectStateCollector(
    private val viewModel: SoundboardViewModel,
    private val bean: SoundEffectUIBean
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.audioPlayer.state.collectLatest { value ->
            if (value == 4) {
                bean.setState(0)
                scope.cancel()
            }
        }
    }
}
