/*
 * Rescales the loudness of an audio file with the volume filter. The command runs on the IO
 * dispatcher, and the result is true only when FFmpegRunner.execute returns 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改音频的音量
 * arguments:  inputPath newVolume outputPath
 */
suspend fun changeVolume(inputPath: String, newVolume: String, outputPath: String) = withContext(Dispatchers.IO) {
    if (LogEnable) Log.d("xihh", "[FFMPEG] changeVolume   inputPath=${inputPath}  newVolume=${newVolume}  outputPath=${outputPath} ")

    val command = buildString {
        append("-y -i \"")
        append(inputPath)
        // newVolume goes in verbatim. It can be a factor such as 0.5, which halves the amplitude,
        // or a decibel value such as 3dB.
        append("\" -af \"volume=$newVolume\" \"") // 音量调制
        append(outputPath)
        append("\"")
    }
    FFmpegRunner.execute(command) == 0
}
