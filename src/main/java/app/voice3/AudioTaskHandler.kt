package app.voice3

import androidx.lifecycle.viewModelScope
import com.ellerix.common.utils.AudioTask
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.launch

/**
 * Implements the function type so it can be passed directly as a task callback.
 */
class AudioTaskHandler(val viewModel: SoundboardViewModel) : (AudioTask<SoundEffectUIBean>) -> Unit {
    override fun invoke(task: AudioTask<SoundEffectUIBean>) {
        // Tied to viewModelScope, so playing the downloaded sound is cancelled when the view model
        // is cleared.
        viewModel.viewModelScope.launch {
            SoundEffectDownloadJob(viewModel, task).run()
        }
    }

}
