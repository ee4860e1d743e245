/*
 * Saves one image of a video by running FFmpeg on the IO dispatcher. The result is true only when
 * FFmpegRunner.execute returns 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取视频第一帧
 * :arguments:  inputVideoPath outputJpgPath
 * select=eq(n\\,0) 选择视频第一帧
 * -vframes 1  帧数 他的参数是保存的图片数量 单位为帧
 */
suspend fun getFirstFrame(inputVideoPath: String, outputJpgPath: String) = withContext(Dispatchers.IO) {
    if (LogEnable) Log.d("xihh", "[FFMPEG] getFirstFrame   inputVideoPath=${inputVideoPath}  outputJpgPath=${outputJpgPath} ")

    val command = buildString {
        // -skip_frame is an input option, so it must come before -i. With nokey, the decoder
        // passes on keyframes only, and n in the select filter counts those keyframes.
        append("-y -skip_frame nokey")
        append(" -i \"")
        append(inputVideoPath)
        // The comma inside eq is escaped because commas separate filters. The Kotlin "\\" yields a
        // single backslash.
        append("\" -vf \"select=eq(n\\,0)\" -vframes 1 \"") // 选择视频第一帧
        append(outputJpgPath)
        append("\"")
    }

    if (LogEnable) Log.d("xihh", "[FFMPEG] getFirstFrame command=$command ")
    FFmpegRunner.execute(command) == 0
}
