package app.voice3

import androidx.lifecycle.viewModelScope
import com.ellerix.common.utils.AudioTask
import kotlinx.coroutines.launch

/**
 * Implements the function type so it can be passed directly as a task callback.
 */
class AudioTaskHandler(val viewModel: SoundboardViewModel) : (AudioTask) -> Unit {
    override fun invoke(task: AudioTask) {
        // Tied to viewModelScope, so the dialog work is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            presentDownloadDialog(viewModel, task)
        }
    }

}
