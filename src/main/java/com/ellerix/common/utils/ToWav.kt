/*
 * Converts the input to WAV via ffmpeg, forcing the wav format and overwriting the target; no rate
 * or channel options are set.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FfmpegExecutor

suspend fun toWav(inputPath: String, wavPath: String): Boolean {
    if (LogEnable) Log.d("jdoe", "[FFMPEG] toWav   inputPath=${inputPath}  wavPath=${wavPath}")
    val result = FfmpegExecutor.execute("-y -i \"${inputPath}\" -f wav \"${wavPath}\"")
    return result == 0
}
