/*
 * Prepares a sound effect for download. It creates the audio file's folder, settles any earlier
 * pending sound, queues a download task, and then records this bean in pendingSoundState.
 */
package soundboard

import com.ellerix.common.utils.AudioDownloadManager
import com.ellerix.common.utils.AudioTask
import com.ellerix.common.utils.PathExt
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class PrepareDownloadCoroutine(
    private val bean: SoundEffectUIBean,
    private val viewModel: SoundboardViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val parentFile = PathExt.getAudioFile(bean.soundEffect.id.toString()).parentFile
        // parentFile can be null, and creation is then skipped.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        val pending = viewModel.pendingSoundState.value
        // A previous pending bean in state 5 is reset to 0 and replayed with the flag true.
        if (pending != null && pending.getState() == 5) {
            viewModel.pendingSoundState.update {
                pending.copy(state = 0)
            }
            viewModel.playAudio(pending, true)
        }
        viewModel.audioDownloadManager.addTask(
            AudioTask(bean)
        )
        // This is set last, so the check above saw the previous bean.
        viewModel.pendingSoundState.value = bean
    }
}
