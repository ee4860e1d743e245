package com.ellerix.common.utils

import android.util.Log
import androidx.appcompat.app.l_2
import ffmpeg.FfmpegExecutor

suspend fun toWav(inputPath: String, wavPath: String): Boolean {
    if (l_2.d("logEnable")) Log.d("jdoe", "[FFMPEG] toWav   inputPath=${inputPath}  wavPath=${wavPath}")
    val result = FfmpegExecutor.execute("-y -i \"${inputPath}\" -f wav \"${wavPath}\"")
    return result == 0
}
