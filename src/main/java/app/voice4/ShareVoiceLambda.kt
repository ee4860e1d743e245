/*
 * Renders the selected voice to a timestamped .wav file and passes it to the system share flow.
 * The voice selection, bgm selection and config come from VoiceChanger, and a tracking event is
 * logged. The save then runs on the IO dispatcher while holding VoiceChanger's shared mutex. Every
 * failure path emits 49 on the event channel.
 */
package app.voice4

import android.content.Context
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.route.AppContextHolder
import com.ellerix.common.R
import com.ellerix.common.utils.ShareUtil
import com.ellerix.common.utils.timeMillisToDate
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareVoiceLambda(private val voiceChanger: VoiceChanger, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        var shared: Boolean
        var renderTarget: File? = null
        // Paired with updateStatus(false, false) in the finally block, which runs on every exit,
        // including the early returns.
        voiceChanger.updateStatus(true, false)
        val bgm = voiceChanger.bgmSelectionState.value?.first
        val voice = voiceChanger.voiceSelectionState.value?.first
        val config = voiceChanger.voiceConfig
        try {
            if (voice == null || config == null) {
                voiceChanger.eventChannel.emit(49)
                return
            }
            val voiceFile = voiceChanger.prepareVoiceFile(voice.voice, config)
            if (voiceFile == null) {
                voiceChanger.eventChannel.emit(49)
                return
            }
            val tracking = MixpanelHelper
            MixpanelHelper.trackEventAsync(
                "VoiceEditInterShareClick",
                tracking.getFromPair(TrackingFromType.VoiceEditFromType),
                "voice_name" to voice.name,
                "original_voice_name" to (tracking.getParam("voice_name") ?: ""),
                "original_voice_type" to (tracking.getParam("voice_type") ?: ""),
                "effect_name" to (bgm?.name ?: ""),
                tracking.getParamPair("voice_volume_adjust"),
                tracking.getParamPair("voice_noise_adjust"),
                tracking.getParamPair("voice_tone_adjust"),
                tracking.getParamPair("voice_speed_adjust"),
                tracking.getParamPair("effect_volume_adjust")
            )
            val shareFileName = AppContextHolder.getContext().getString(R.string.record_file_share_name) + " - " + voice.name
            val targetFile = voiceChanger.getVoiceFile(System.currentTimeMillis().timeMillisToDate() + ".wav")
            // Held outside the try so the catch block can delete a partly written file.
            renderTarget = targetFile
            val mutex = voiceChanger.mutex
            // Locked before the inner try so that unlock runs only once the lock is held; the save
            // cannot overlap any other code holding voiceChanger.mutex.
            mutex.lock(null)
            try {
                val saveVoiceResult = withContext(Dispatchers.IO) {
                    // No effect list is passed, so no DSP is added; the bgm audio path goes in as
                    // the cache path, or an empty string when no bgm is selected.
                    SaveVoiceLambda(voiceFile.absolutePath, bgm?.audioPath, targetFile.absolutePath, null).invoke(this)
                }
                // Any nonzero status counts as failure, and the partial output is removed before
                // returning.
                if (saveVoiceResult != 0) {
                    voiceChanger.eventChannel.emit(49)
                    targetFile.delete()
                    return
                }
            } finally {
                mutex.unlock(null)
            }
            if (targetFile.isFile) {
                // Shared through the FileProvider authority; a false result is reported as 49
                // below.
                shared = ShareUtil.startShareFile(context, "com.ellerix.magicmic.fileprovider", targetFile, shareFileName, 1)
            } else {
                voiceChanger.eventChannel.emit(49)
                return
            }
            if (shared) {
                tracking.putFrom(TrackingFromType.RatingFromType, TrackingEvent.VoiceShareEvent)
            } else {
                voiceChanger.eventChannel.emit(49)
            }
        } catch (e: Exception) {
            // failures while sharing drop the output file and emit event 49; the status is reset below
            renderTarget?.delete()
            // Cancellation still propagates, after the output file has been removed.
            if (e is CancellationException) throw e
            voiceChanger.eventChannel.emit(49)
        } finally {
            voiceChanger.updateStatus(false, false)
        }
    }
}
