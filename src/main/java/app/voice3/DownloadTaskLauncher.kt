/*
 * Callable handed audio tasks; each call launches prepareAndPlay with false in the view model's
 * scope, so the work can outlive this call.
 */
package app.voice3

import androidx.lifecycle.viewModelScope
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.AudioTask
import kotlinx.coroutines.launch

class DownloadTaskLauncher(private val vm: VoiceViewModel2) : (AudioTask<NewVoiceUIBean>) -> Unit {

    override operator fun invoke(task: AudioTask<NewVoiceUIBean>) {
        vm.viewModelScope.launch {
            vm.prepareAndPlay(task.downloadable, false)
        }
    }
}
