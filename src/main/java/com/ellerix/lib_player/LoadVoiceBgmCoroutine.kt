/*
 * Sets up voice-change editing for one video: resets the work area, extracts its audio to WAV,
 * loads background music, then loads voices and plays one. The output file and state are set
 * first, so they remain set when a failed extraction or a missing voice list ends the load early.
 */
package com.ellerix.lib_player

import android.util.Log
import com.ellerix.common.utils.LogEnable
import app.voice4.BgmLoader
import com.ellerix.common.utils.FFmpegUtil
import com.ellerix.common.utils.MediaUtil
import com.ellerix.common.utils.loge
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadVoiceBgm(viewModel: VoiceChanger, media: String, name: String) {
    viewModel.outputFlow.value = File(media)
    viewModel.setState(true, false)

    // clear out the parent of the work directory before extracting again
    viewModel.workDir.parentFile?.let {
        withContext(Dispatchers.IO) {
            try {
                // Removes workDir's parent and everything under it; an exception is only logged
                // and loading continues.
                it.deleteRecursively()
            } catch (ex: Exception){
                loge("initConfig e=${ex.stackTraceToString()}")
            }
        }
    }

    // Recreates the deleted parent as well, before extraction writes into this directory.
    viewModel.workDir.mkdirs()
    val extractWAVFile = File(viewModel.workDir, "extractAudio.wav")
    val isSuccess = FFmpegUtil.Video.extractAudio(media, extractWAVFile.path)
    if (!isSuccess){
        return
    }
    viewModel.source = VoiceChanger.RawSource(videoPath = media, audioPath = extractWAVFile.path)
    val withinDurationLimit = MediaUtil.getDur(extractWAVFile.absolutePath) <= 361000

    val bgmList = withContext(
        context = Dispatchers.IO,
        block = BgmLoader()
    )
    if (LogEnable) {
        Log.d("DevLog", "VideoEditViewModel loadBgm $bgmList")
    }
    viewModel.bgmListState.value = bgmList
    if (bgmList.isNotEmpty()){
        // Preselects the first track, paired with its index 0.
        viewModel.bgmSelectionState.value = bgmList[0] to 0
    }

    val (voiceList, initIndex) = viewModel.loadVoiceList(name)
    if (voiceList == null){
        return
    }
    viewModel.voiceListState.value = voiceList
    // Falls back to the first voice when initIndex is outside the list.
    viewModel.playVoice(voiceList.getOrElse(initIndex){voiceList[0]})
}
