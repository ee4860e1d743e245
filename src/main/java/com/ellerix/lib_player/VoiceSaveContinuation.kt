/*
 * Saves the edited voice as a video file and a database record. saveVoice checks the selected
 * voice and source file, builds a temporary video, sends an analytics event, then copies the video
 * to a dated file and inserts the record. It calls setState(true, false) first and setState(false,
 * false) on every return path, and each failure emits Reset to the event channel.
 * VoiceSaveContinuation is a suspend callback that runs saveVoice on its view model and ignores
 * its scope argument.
 */
package com.ellerix.lib_player

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import android.util.Log
import com.ellerix.common.utils.MediaUtil
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.common.utils.timeMillisToDate
import app.data.room.RecordStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

private suspend fun VoiceChanger.saveVoice() {
    setState(true, false)
    val bgm = bgmSelectionState.value?.first
    val voiceItem = voiceSelectionState.value?.first
    val currentTime = System.currentTimeMillis()
    if (voiceItem == null) {
        eventChannel.emit(VoiceChanger.VoiceAction.Reset)
        setState(false, false)
        return
    }
    val voice = voiceItem.voice

    // Without a source file there is nothing to render, so the save resets and stops.
    val originFile =
        source ?: run {
            eventChannel.emit(VoiceChanger.VoiceAction.Reset)
            setState(false, false)
            return
        }
    // A record with the same creation time already exists
    RecordStore.getDatabase().recordDao().findByCreateTime(currentTime)?.let {
        eventChannel.emit(VoiceChanger.VoiceAction.Reset)
        setState(false, false)
        return
    }
    // A null result from buildVoiceVideo is handled as a failed render.
    val tmp = buildVoiceVideo(voice, originFile, bgm) ?: run {
        eventChannel.emit(VoiceChanger.VoiceAction.Reset)
        setState(false, false)
        return
    }
    MixpanelHelper.trackEventAsync(
        "VoiceEditInterSaveClick",
        MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
        "mode" to "Video",
        "voice_name" to voice.name,
        "original_voice_name" to
            MixpanelHelper.getParam("voice_name").orEmpty(),
        "original_voice_type" to
            MixpanelHelper.getParam("voice_type").orEmpty(),
        "effect_name" to (bgm?.name ?: ""),
        MixpanelHelper.getParamPair("voice_volume_adjust"),
        MixpanelHelper.getParamPair("voice_noise_adjust"),
        MixpanelHelper.getParamPair("voice_tone_adjust"),
        MixpanelHelper.getParamPair("voice_speed_adjust"),
        MixpanelHelper.getParamPair("effect_volume_adjust"),
    )
    // The file copy, duration probe and database insert all run on the IO dispatcher.
    withContext(Dispatchers.IO) {
        val dateName = currentTime.timeMillisToDate()
        val targetFile = voiceChangeFile("$dateName.mp4")

        try {
            // Holding the mutex serialises the copy and insert with any other code that locks the
            // same mutex.
            mutex.withLock {
                // copyTo is called with overwrite set to true, so an existing file with the same
                // dated name is replaced.
                if (tmp.copyTo(targetFile, true).exists()) {
                    val duration = MediaUtil.getDur(targetFile.absolutePath)
                    if (logEnable) Log.d("xihh", "onSave duration=$duration")

                    // 添加上数据库
                    RecordStore.insertRecord(
                        fileName = dateName,
                        savedPath = targetFile.absolutePath,
                        changerId = voice.id,
                        changerName = voice.name,
                        changerIcon = voice.avatar_url,
                        bgmId = bgm?.name ?: "",
                        bgmName = bgm?.name ?: "",
                        duration = duration.toLong(),
                        updateTime = currentTime
                    )
                } else {
                    eventChannel.emit(VoiceChanger.VoiceAction.Reset)
                    setState(false, false)
                    tmp.delete()
                    return@withContext
                }
            }
        } catch (e: Exception) {
            // The partly written target is removed; return@withContext only leaves this block, so
            // the call at the end still resets the state.
            targetFile.delete()
            eventChannel.emit(VoiceChanger.VoiceAction.Reset)
            return@withContext
        }
        // Pause is emitted only after the copy and insert have both succeeded.
        eventChannel.emit(VoiceChanger.VoiceAction.Pause)
    }
    setState(false, false)
}

/**
 * Save button of the video editor: runs saveVoice() in the view model's scope.
 */
class VoiceSaveContinuation(
    private val viewModel: VoiceChanger,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the view model is used; the scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveVoice()
    }
}
