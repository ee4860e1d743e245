/*
 * Converts the input to MP3 via ffmpeg, forcing the mp3 format whatever the extension, overwriting
 * the target; true on exit 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FfmpegExecutor

suspend fun toMp3(inputPath: String, mp3Path: String): Boolean {
    if (LogEnable) Log.d("jdoe", "[FFMPEG] toMp3  inputPath=${inputPath}  mp3Path=${mp3Path}")
    val result = FfmpegExecutor.execute("-y -i \"${inputPath}\" -f mp3 \"${mp3Path}\"")
    return result == 0
}
