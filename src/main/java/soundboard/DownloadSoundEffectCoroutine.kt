/*
 * Suspend block for a finished download task that plays the task's downloadable item through the
 * view model, with the flag false.
 */
package soundboard

import com.ellerix.common.utils.AudioTask
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.CoroutineScope

class DownloadSoundEffectCoroutine(
    private val viewModel: SoundboardViewModel,
    private val task: AudioTask<SoundEffectUIBean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.playAudio(task.downloadable, false)
    }
}
