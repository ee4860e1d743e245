/*
 * Puts one file's audio under another file's video via ffmpeg, overwriting the output; true on
 * exit code 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FfmpegExecutor

suspend fun replaceAudio(inputVideoPath: String, inputAudioPath: String, outputVideoPath: String): Boolean {
    if (LogEnable) Log.d("jdoe", "[FFMPEG] replaceAudio   inputPath=${inputVideoPath}  inputMp3Path=${inputAudioPath}  outputMp4Path=${outputVideoPath}")
    // The video is copied without re-encoding, and -shortest ends the output when either input
    // runs out.
    val result = FfmpegExecutor.execute("-y -i \"${inputVideoPath}\" -i \"${inputAudioPath}\" -map 0:v -map 1:a -c:v copy -shortest \"${outputVideoPath}\"")
    return result == 0
}
