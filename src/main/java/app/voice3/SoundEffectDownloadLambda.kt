package app.voice3

import com.ellerix.common.utils.AudioTask
import com.ellerix.common.utils.PathExt
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.flow.update

/** Stops the sound effect that is playing, queues the download of the given one and selects it. */
class SoundEffectDownloadLambda(
    private val bean: SoundEffectUIBean,
    private val viewModel: SoundboardViewModel
) {
    suspend fun run() {

        val file = PathExt.getAudioFile(bean.soundEffect.id.toString())

        file.parentFile?.let {
            if (!it.exists()) it.mkdirs()
        }

        val oldState = viewModel.selectedCategoryState.value
        // Only a playing selection is set back to STATE_NORMAL and passed to playSound with true
        // before the switch.
        if (oldState != null && oldState.getState() == SoundEffectUIBean.STATE_PLAYING) {
            viewModel.selectedCategoryState.update { oldState.copy(state = SoundEffectUIBean.STATE_NORMAL) }
            viewModel.playSound(oldState, true)
        }
        viewModel.audioDownloadManager.addTask(
            AudioTask(bean)
        )

        viewModel.selectedCategoryState.value = bean
    }
}
