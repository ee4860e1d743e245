/*
 * Starts playback of the selected effect, trying the cached recording file first, then an already
 * downloaded audio file, and otherwise creating the audio folder and queueing a download task.
 * Progress is reset to 0 on every path except a download queued while progress is not 5.
 */
package soundboard

import com.ellerix.common.utils.AudioTask
import com.ellerix.common.utils.PathExt
import com.ellerix.magicmic.ui.soundboard.SoundboardViewModel
import java.io.File

class DownloadSoundEffectCoroutine2(
    private val viewModel: SoundboardViewModel
) {
    suspend fun invoke() {
        val effect = viewModel.selectedEffect.value ?: return
        val cachedPath = viewModel.cachedFilePath
        if (cachedPath != null && File(cachedPath).exists()) {
            // When progress is 5, only playAudio(true, true) runs; otherwise playAudio(true,
            // false) follows it.
            if (viewModel.progress.value == 5) {
                viewModel.progress.value = 0
                viewModel.playAudio(true, true)
                return
            }
            viewModel.progress.value = 0
            viewModel.playAudio(true, true)
            viewModel.playAudio(true, false)
            return
        }
        // Same branching as above, but with false as the first playAudio argument, for the
        // downloaded file.
        if (viewModel.downloadManager.isAudioFileExist(effect)) {
            if (viewModel.progress.value == 5) {
                viewModel.progress.value = 0
                viewModel.playAudio(false, true)
                return
            }
            viewModel.progress.value = 0
            viewModel.playAudio(false, true)
            viewModel.playAudio(false, false)
            return
        }
        // No local audio yet: prepare the target folder and queue a download.
        val targetDir = PathExt.getAudioFile(effect.id.toString()).parentFile
        if (targetDir != null && !targetDir.exists()) {
            targetDir.mkdirs()
        }
        if (viewModel.progress.value == 5) {
            viewModel.progress.value = 0
            viewModel.playAudio(false, true)
        }
        viewModel.downloadManager.addTask(AudioTask(effect))
    }
}
