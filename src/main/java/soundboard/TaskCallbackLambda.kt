/*
 * Audio task callback that starts DownloadSoundEffectCoroutine in viewModelScope, so playback is
 * cancelled when the view model is cleared.
 */
package soundboard

import androidx.lifecycle.viewModelScope
import com.ellerix.common.utils.AudioTask
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.launch

class TaskCallbackLambda(private val viewModel: SoundboardViewModel) :
    (AudioTask<SoundEffectUIBean>) -> Unit {
    override fun invoke(task: AudioTask<SoundEffectUIBean>) {
        viewModel.viewModelScope.launch(block = DownloadSoundEffectCoroutine(viewModel, task))
    }
}
