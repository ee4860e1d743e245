/*
 * Transcodes via ffmpeg, overwriting the target (-y), and returns ffmpeg's raw exit code.
 */
package com.ellerix.common.utils

import ffmpeg.FfmpegExecutor

suspend fun convertAACtoWAV(path: String, tempFilePath: String): Int {
    val code = FfmpegExecutor.execute("-i \"${path}\" -y \"${tempFilePath}\"")
    return code
}
