/*
 * Resamples the source to 16 kHz mono signed 16-bit audio via ffmpeg; true on exit code 0.
 */
package com.ellerix.common.utils

import ffmpeg.FfmpegExecutor

suspend fun convertToWAV(sourcePath: String, targetPath: String): Boolean {
    val code = FfmpegExecutor.execute("-i \"${sourcePath}\" -ar 16000 -ac 1 -sample_fmt s16 \"${targetPath}\"")
    return code == 0
}
