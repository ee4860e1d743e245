/*
 * Queues a voice download. It makes sure the audio file's parent directory exists, adds an
 * AudioTask for the bean to the view model's download manager, and then records the bean as
 * pending audio.
 */
package app.voice3

import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.AudioTask
import com.ellerix.common.utils.PathExt

class PrepareVoiceDownloadLambda(
    private val bean: NewVoiceUIBean,
    private val vm: VoiceViewModel2
) : () -> Unit {
    override fun invoke() {
        val audioFile = PathExt.getAudioFile(bean.voice.id)

        val parent = audioFile.parentFile
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }

        vm.downloadManager.value.addTask(AudioTask(bean))

        vm.pendingAudio.value = bean
    }
}
