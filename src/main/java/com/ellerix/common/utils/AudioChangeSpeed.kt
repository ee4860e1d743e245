/*
 * Changes the playback speed of an audio file by running it through the atempo filter. The command
 * runs on the IO dispatcher, and the result is true only when FFmpegRunner.execute returns 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改音频的速度
 * arguments:  inputPath newTempo outputPath
 */
suspend fun changeSpeed(inputPath: String, newTempo: String, outputPath: String) = withContext(Dispatchers.IO) {
    if (LogEnable) Log.d("xihh", "[FFMPEG] changeSpeed   inputPath=${inputPath}  newTempo=${newTempo}  outputPath=${outputPath} ")

    val command = buildString {
        append("-y -i \"")
        append(inputPath)
        // newTempo is inserted as given, so it must be a number atempo accepts. For example, 2.0
        // halves the duration.
        append("\" -af \"atempo=$newTempo\" \"") // 变速，用 atempo 参数
        append(outputPath)
        append("\"")
    }
    FFmpegRunner.execute(command) == 0
}
