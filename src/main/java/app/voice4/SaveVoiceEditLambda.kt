/*
 * Saves the edited voice as a new recording. It reads the selected voice change, the optional
 * background and the voice config from the VoiceChanger view model, and prepares a processed voice
 * file. It then mixes that file into a timestamped wav and stores a record of it in RecordStore.
 * Every path that ends early resets the status and emits event 33, and success emits 34. The
 * mixing and the insert run under the view model's mutex.
 */
package app.voice4

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import app.analytics.TrackingParams
import app.data.room.RecordStore
import com.ellerix.common.utils.MediaUtil
import com.ellerix.common.utils.timeMillisToDate
import com.ellerix.fmodsound.FmodSound
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Instances are used as a suspending function value, and the scope passed to invoke is never read.
 */
internal class SaveVoiceEditLambda(private val viewModel: VoiceChanger) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.updateStatus(true, false)

        // The background selection may be null, which means no background audio path and an empty
        // effect name.
        val voice = viewModel.bgmSelectionState.value?.first
        val voiceChange = viewModel.voiceSelectionState.value?.first
        val voiceParam = viewModel.voiceConfig

        // The voice change and its config are both required, so if either is missing nothing is
        // written.
        if (voiceChange == null || voiceParam == null) {
            viewModel.eventChannel.emit(33)
            viewModel.updateStatus(false, false)
            return
        }

        // This one timestamp keys the duplicate check, names the output wav and becomes the
        // record's update time.
        val currentTime = System.currentTimeMillis()
        val total = RecordStore.getDatabase().recordDao().findByCreateTime(currentTime)
        // A record with this creation time already exists
        if (total != null) {
            viewModel.eventChannel.emit(33)
            viewModel.updateStatus(false, false)
            return
        }

        val v = viewModel
        val voiceFile = v.prepareVoiceFile(voiceChange.voice, voiceParam)
        if (voiceFile == null) {
            viewModel.eventChannel.emit(33)
            viewModel.updateStatus(false, false)
            return
        }

        val params: TrackingParams = MixpanelHelper
        MixpanelHelper.trackEventAsync(
            "VoiceEditInterSaveClick",
            params.getFromPair(TrackingFromType.VoiceEditFromType),
            "mode" to "Audio",
            "voice_name" to voiceChange.voice.name,
            "original_voice_name" to (params.getParam("voice_name") ?: ""),
            "original_voice_type" to (params.getParam("voice_type") ?: ""),
            "effect_name" to (voice?.name ?: ""),
            params.getParamPair("voice_volume_adjust"),
            params.getParamPair("voice_noise_adjust"),
            params.getParamPair("voice_tone_adjust"),
            params.getParamPair("voice_speed_adjust"),
            params.getParamPair("effect_volume_adjust"),
        )
        // Leaving through return@withContext at 83 skips the success check at 102, but execution
        // still reaches 109.
        withContext(Dispatchers.IO) {
            val nowTime = currentTime.timeMillisToDate()
            val output = v.getVoiceFile("$nowTime.wav")
            val isSuccess = try {
                // Playback is stopped before mixing begins.
                if (FmodSound.isPlaying()) {
                    FmodSound.stopPlay()
                }
                v.mutex.withLock {
                    val code = withContext(Dispatchers.IO) {
                        SaveVoiceLambda(
                            voiceFile.absolutePath,
                            voice?.audioPath,
                            output.absolutePath,
                            null
                        ).invoke(this)
                    }
                    // Any non-zero code from SaveVoiceLambda counts as failure, so the partial
                    // output is deleted and no record is inserted.
                    if (code != 0) {
                        v.eventChannel.emit(33)
                        v.updateStatus(false, false)
                        output.delete()
                        return@withContext
                    }
                    // The duration is measured from the finished output file rather than from the
                    // inputs.
                    val dur = MediaUtil.getDur(output.absolutePath)
                    RecordStore.insertRecord(
                        fileName = nowTime,
                        savedPath = output.absolutePath,
                        changerId = voiceChange.voice.id,
                        changerName = voiceChange.voice.name,
                        changerIcon = voiceChange.voice.avatar_url,
                        bgmId = voice?.name ?: "",
                        bgmName = voice?.name ?: "",
                        duration = dur.toLong(),
                        updateTime = currentTime,
                    )
                }
                true
            } catch (e: Exception) {
                false
            }
            if (isSuccess) {
                v.eventChannel.emit(34)
            } else {
                output.delete()
                v.eventChannel.emit(33)
            }
        }
        // This line runs after both the normal finish and the early exit at 83, so the busy status
        // is always cleared once the block ends.
        viewModel.updateStatus(false, false)
    }

}
