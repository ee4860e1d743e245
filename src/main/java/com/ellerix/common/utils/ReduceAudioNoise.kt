/*
 * Applies FFmpeg's afftdn denoiser to an audio file on the IO dispatcher. The result is true only
 * when FFmpegRunner.execute returns 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 音频降噪
 * arguments:  inputPath afftdn outputPath
 */
suspend fun reduceNoise(inputPath: String, afftdn: String, outputPath: String) = withContext(Dispatchers.IO) {
    if (LogEnable) Log.d("xihh", "[FFMPEG] changeTempo   inputPath=${inputPath}  afftdn=${afftdn}  outputPath=${outputPath} ")

    val command = buildString {
        append("-y -i \"")
        append(inputPath)
        // nr is the noise reduction in decibels. The string passes through unchanged, so "12" asks
        // for 12 dB.
        append("\" -af \"afftdn=nr=$afftdn\" \"") // 降噪
        append(outputPath)
        append("\"")
    }

    FFmpegRunner.execute(command) == 0
}
