/*
 * Copies a media file's streams to a new file without video. The command runs on the IO
 * dispatcher, and the result is true only when FFmpegRunner.execute returns 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提取视频的音
 */
suspend fun extractAudio(inputPath: String,outputPath: String) = withContext(Dispatchers.IO) {
    if (LogEnable) Log.d("xihh", "[FFMPEG] extractAudio   inputPath=${inputPath}  outPath=${outputPath}")

    val command = buildString {  // -vn 去掉视频流，只保留音频
        append("-y -i \"")
        append(inputPath)
        append("\" -vn \"")
        // No audio codec is named, so FFmpeg picks the encoder from this file's extension.
        append(outputPath)
        append("\"")
    }
    FFmpegRunner.execute(command) == 0
}
