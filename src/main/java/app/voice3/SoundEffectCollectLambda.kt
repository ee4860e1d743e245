/*
 * Watches the audio player's state for one sound-effect item and puts the item back to normal when
 * playback ends.
 */
package app.voice3

import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect

internal class SoundEffectCollectLambda(
    private val bean: SoundEffectUIBean,
    private val viewModel: SoundboardViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A fresh handler is built for each state value, and it ignores every value except 4.
        viewModel.audioPlayer.state
            .collect { SoundEffectSetStateLambda(bean, scope)(it) }
    }

    class SoundEffectSetStateLambda(
        private val bean: SoundEffectUIBean,
        private val scope: CoroutineScope
    ) {
        suspend operator fun invoke(progress: Int) {
            // Progress 4 ends playback: reset the item and stop collecting.
            if (progress == 4) {
                bean.setState(SoundEffectUIBean.STATE_NORMAL)
                // Cancelling the passed scope stops the outer collect, so later state values no
                // longer touch this bean.
                scope.cancel()
            }
        }
    }
}
