/*
 * Speeds up or slows down both the picture and the sound of a video. This overload takes a Float
 * first, which separates it from the audio-only changeSpeed. The result is true only when
 * FFmpegRunner.execute returns 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改视频的播放速度
 * 画面用 setpts 调整时间戳（倍数为 1 / newTempo），音频用 atempo 变速（倍数为 newTempo）
 */
suspend fun changeSpeed(newTempo: Float, inputPath: String, outputPath: String) = withContext(Dispatchers.IO) {
    // For example, newTempo 2.0 gives setpts 0.5, which halves each timestamp. A newTempo of 0
    // gives Infinity rather than an exception.
    val setpts = 1 / newTempo

    if (LogEnable) Log.d("xihh", "[FFMPEG] changeSpeed   inputPath=${inputPath}  newTempo=${newTempo}  setpts=${setpts}  outputPath=${outputPath} ")

    val command = buildString {
        append("-y -i \"")
        append(inputPath)
        // The input must contain audio for [0:a]. Only the two filtered outputs are mapped.
        append("\" -filter_complex \"[0:v]setpts=${setpts}*PTS[v];[0:a]atempo=$newTempo[a]\" -map \"[v]\" -map \"[a]\" \"")
        append(outputPath)
        append("\"")
    }
    if (LogEnable) Log.d("xihh", "[FFMPEG] changeSpeed   command=$command")

    FFmpegRunner.execute(command) == 0
}
