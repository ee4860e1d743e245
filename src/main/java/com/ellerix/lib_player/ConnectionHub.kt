/*
 * Renders the selected voice, with an optional background effect, into a video through
 * VoiceChanger, copies it to a file named by the current time, and passes that copy to the system
 * share sheet. ConnectionHub keeps no state of its own: it reads VoiceChanger's selection flows
 * and source, takes its mutex for the copy, and reports each failed step by emitting
 * VoiceAction.Start. State is set to (true, false) on entry, and the finally block sets it back to
 * (false, false) on every exit.
 */
package com.ellerix.lib_player

import android.content.Context
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.data.room.RecordStore
import app.route.AppContextHolder
import com.ellerix.common.R
import com.ellerix.common.utils.ShareUtil
import com.ellerix.common.utils.loge
import com.ellerix.common.utils.timeMillisToDate
import kotlinx.coroutines.sync.withLock
import java.io.File

class ConnectionHub(
    private val voiceChanger: VoiceChanger,
    private val context: Context
) {

    /**
     * Stops early with VoiceAction.Start if there is no voice or source, if a record already has
     * this exact create time, or if the build returns null.
     */
    suspend fun onShare() {
        voiceChanger.setState(true, false)
        var builtFile: File? = null
        try {
            val effect = voiceChanger.bgmSelectionFlow.value?.first
            val voice = voiceChanger.voiceSelectionFlow.value?.first
            val timeMillis = System.currentTimeMillis()
            if (voice == null) {
                voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
                voiceChanger.setState(false, false)
                return
            }
            val source = voiceChanger.source
            if (source == null) {
                voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
                voiceChanger.setState(false, false)
                return
            }

            val recordDao = RecordStore.getDatabase().recordDao()
            // The same timeMillis later names the output file, so a record with this exact create
            // time stops the share before anything is built.
            val query = recordDao.findByCreateTime(timeMillis)
            if (query != null) {
                voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
                voiceChanger.setState(false, false)
                return
            }

            val file =
                voiceChanger.buildVoiceVideo(voice.voice, source, effect)
            // This is kept in the outer variable so the catch block can delete the rendered file
            // if a later step throws.
            builtFile = file
            if (file == null) {
                voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
                return
            }

            MixpanelHelper.trackEventAsync(
                "VoiceEditInterShareClick", MixpanelHelper.getFromPair(
                    TrackingFromType.VoiceEditFromType
                ),
                "voice_name" to voice.name,
                "original_voice_name" to (MixpanelHelper.getParam("voice_name") ?: ""),
                "original_voice_type" to (MixpanelHelper.getParam("voice_type") ?: ""),
                "effect_name" to (effect?.name ?: ""),
                MixpanelHelper.getParamPair("voice_volume_adjust"),
                MixpanelHelper.getParamPair("voice_noise_adjust"),
                MixpanelHelper.getParamPair("voice_tone_adjust"),
                MixpanelHelper.getParamPair("voice_speed_adjust"),
                MixpanelHelper.getParamPair("effect_volume_adjust")
            )

            // This is the share title, such as "<share name> - Robot" for a voice named Robot.
            val toString = AppContextHolder.appContext().getString(R.string.record_file_share_name)
                .plus(" - ").plus(voice.name)
            val outputFileNameInternal =
                voiceChanger.voiceChangeFile("${timeMillis.timeMillisToDate()}.mp4")
            // Copy the rendered video to its share name while holding the lock
            voiceChanger.mutex.withLock {
                // With overwrite set to true, any file already at the timestamp name is replaced.
                val copy = file.copyTo(outputFileNameInternal, true, DEFAULT_BUFFER_SIZE)
                if (!copy.exists()) {
                    voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
                    file.delete()
                    // Returning from inside withLock releases the mutex, and the finally block
                    // still resets state.
                    return
                }
            }

            var shared = false
            if (outputFileNameInternal.isFile) {
                if (ShareUtil.startShareFile(
                        context,
                        "com.ellerix.magicmic.fileprovider",
                        outputFileNameInternal,
                        toString,
                        1
                    )
                ) {
                    shared = true
                    MixpanelHelper.putFrom(
                        TrackingFromType.RatingFromType,
                        TrackingEvent.VoiceShareEvent
                    )
                } else {
                    voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
                }
            } else {
                voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
            }
            // The copy is kept only when startShareFile returned true, and the rendered source
            // file is deleted either way.
            if (!shared) outputFileNameInternal.delete()
            file.delete()
        } catch (e: Exception) {
            // Any exception deletes the rendered file if one was built and emits Start, and
            // finally still resets state.
            loge("onShare e=${e.stackTraceToString()}")
            builtFile?.delete()
            voiceChanger.eventChannel.emit(VoiceChanger.VoiceAction.Start)
        } finally {
            voiceChanger.setState(false, false)
        }
    }
}
