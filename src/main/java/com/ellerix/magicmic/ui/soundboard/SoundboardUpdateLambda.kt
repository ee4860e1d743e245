/*
 * Sends an edit for the selected sound effect, following the same steps as create: load a
 * thumbnail, stop playback, resolve the category ID, then send a multipart request keyed by the
 * sound's id. No audio file is ever sent, and the thumbnail part is included only when one loads.
 * The outcome is emitted as EditSuccess or EditFailed, then tracked, and stopPlayback always runs
 * in finally once the try block is entered.
 */
package com.ellerix.magicmic.ui.soundboard

import app.analytics.MixpanelHelper
import com.ellerix.magicmic.R
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.audio.api.AudioApi

internal suspend fun SoundboardViewModel.updateSound() {
    val sound = selectedEffect.value ?: return

    try {
        // 验证缩略图
        val (thumbnailFile, thumbMediaType) = loadThumbnail()

        // 停止所有语音播放
        play(null)

        // 查找已存在的分类
        val category = sound.category!!
        // An unresolved category ends the edit with no UI event.
        val categoryEntry = fetchCategory(category.name) ?: run {
            return
        }

        // 接口实例按类缓存
        val api = AudioApi.getAudioApi()
        // The audio part is passed as null, so only the name, category and optional thumbnail are
        // sent.
        val response = api.updateSoundEffect(
            id = sound.id.toString(),
            name = MultipartBody.Part.createFormData("name", sound.name),
            category_id = MultipartBody.Part.createFormData("category_id", categoryEntry.id),
            thumbnail = if (thumbnailFile != null) MultipartBody.Part.createFormData(
                "thumbnail",
                thumbnailFile.name,
                thumbnailFile.asRequestBody(thumbMediaType)
            ) else null,
            audio = null
        )

        if (response.isSuccess()) {
            _event.emit(SoundboardViewModel.UiEvent.EditSuccess(categoryEntry.id))
        } else {
            // The status-to-message mapping is the same as in create; unlisted codes fall back to
            // save_failed.
            val errorMsg = when (response.status) {
                100004 -> R.string.upload_limit_error_text
                100006 -> R.string.net_error_tip
                200006 -> R.string.sound_category_limit_err
                200007 -> R.string.sound_size_limit_err
                else -> R.string.save_failed
            }
            _event.emit(SoundboardViewModel.UiEvent.EditFailed(errorMsg))
        }

        // This uses the same event name as create but leaves out sound_duration, because no audio
        // file is involved here.
        MixpanelHelper.trackEventAsync(
            "SoundboardSoundSave",
            "sound_name" to sound.name,
            "sound_type" to (sound.category?.name ?: ""),
            "save_success" to response.isSuccess()
        )
    } catch (e: Exception) {
        // Exceptions are only printed, and no EditFailed event is emitted for them.
        e.printStackTrace()
    } finally {
        stopPlayback()
    }
}
