package com.ellerix.common.utils

import android.util.Log
import androidx.appcompat.app.l_2
import ffmpeg.FfmpegExecutor

suspend fun toMp3(inputPath: String, mp3Path: String): Boolean {
    if (l_2.d("logEnable")) Log.d("jdoe", "[FFMPEG] toMp3  inputPath=${inputPath}  mp3Path=${mp3Path}")
    val result = FfmpegExecutor.execute("-y -i \"${inputPath}\" -f mp3 \"${mp3Path}\"")
    return result == 0
}
