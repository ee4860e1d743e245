/*
 * Creates a new sound effect on the server from the selected effect, the cached audio file and a
 * loaded thumbnail. It checks that the audio file and thumbnail exist, stops any voice playback,
 * resolves the category's server ID and then sends one multipart create request. The result goes
 * out on _event as CreateSuccess or CreateFailed and is also sent as an analytics event. Once the
 * try block is entered, the finally block calls stopPlayback on every path, including early
 * returns.
 */
package com.ellerix.magicmic.ui.soundboard

import app.analytics.MixpanelHelper
import com.ellerix.common.utils.FFmpegUtil
import com.ellerix.common.utils.getMediaMimeType
import com.ellerix.magicmic.R
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.audio.api.AudioApi

internal suspend fun SoundboardViewModel.createSound() {
    // With no selected effect there is nothing to create; this return comes before the try, so
    // stopPlayback is not called.
    val sound = selectedEffect.value ?: return

    try {
        // 验证缓存文件存在
        val file = File(cachedFilePath)
        // A missing cached file ends the call with no UI event; only the finally block runs.
        if (!file.exists()) {
            return
        }
        // 缓存文件类型
        val mediaType = getMediaMimeType(file.path)?.toMediaType()

        // 验证缩略图
        val (thumbnailFile, thumbMediaType) = loadThumbnail()
        // For create, a thumbnail is required, so a failed load aborts without any event.
        if (thumbnailFile == null) {
            return;
        }

        // 停止所有语音播放
        play(null)

        // 查找已存在的分类
        val category = sound.category!!
        // If the category is null, the !! throws and the catch below handles it; a category that
        // fetchCategory cannot resolve returns silently.
        val categoryEntry = fetchCategory(category.name) ?: run {
            return
        }

        // 接口实例按类缓存
        val api = AudioApi.getAudioApi()
        val response = api.createSoundEffect(
            name = MultipartBody.Part.createFormData("name", sound.name),
            category_id = MultipartBody.Part.createFormData("category_id", categoryEntry.id),
            thumbnail = MultipartBody.Part.createFormData(
                "thumbnail",
                thumbnailFile.name,
                thumbnailFile.asRequestBody(thumbMediaType)
            ),
            audio = MultipartBody.Part.createFormData(
                "audio",
                file.name,
                file.asRequestBody(mediaType)
            )
        )

        if (response.isSuccess()) {
            _event.emit(SoundboardViewModel.UiEvent.CreateSuccess(categoryEntry.id))
        } else {
            // Known status codes map to specific string resources, for example 200007 to
            // sound_size_limit_err; any other status gets the generic save_failed text.
            val errorMsg = when (response.status) {
                100004 -> R.string.upload_limit_error_text
                100006 -> R.string.net_error_tip
                200006 -> R.string.sound_category_limit_err
                200007 -> R.string.sound_size_limit_err
                else -> R.string.save_failed
            }
            _event.emit(SoundboardViewModel.UiEvent.CreateFailed(errorMsg))
        }

        // Tracking runs after the UI event on both success and failure, and reads the duration
        // from the cached audio path.
        MixpanelHelper.trackEventAsync(
            "SoundboardSoundSave",
            "sound_name" to sound.name,
            "sound_type" to (sound.category?.name ?: ""),
            "sound_duration" to FFmpegUtil.getMediaDuration(cachedFilePath!!),
            "save_success" to response.isSuccess()
        )
    } catch (e: Exception) {
        // Any exception, including one from the network call, is only printed, so the UI receives
        // no failure event.
        e.printStackTrace()
    } finally {
        stopPlayback()
    }
}
