package app.voice3

import app.data.room.RecordStore
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.PathExt

/**
 * Deletes the voice row, then its audio file, and always emits VoiceDeleteEvent, whichever step
 * throws.
 */
class DeleteVoiceCoroutine(
    private val bean: NewVoiceUIBean,
    private val viewModel: VoiceEventsViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            RecordStore.getDatabase().voiceDao().deleteVoice(bean.voice.id)
            try {
                // The file is only removed after the database delete returns without throwing.
                val file = PathExt.getAudioFile(bean.voice.audio_url)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
                // Failing to remove the audio file does not stop the delete event.
            }
        } catch (e: Exception) {
            // The delete event is emitted even if the database delete fails.
        }
        viewModel.events.emit(VoiceOperationEvent.VoiceDeleteEvent(bean))
    }
}
