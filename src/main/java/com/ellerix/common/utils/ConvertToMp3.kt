/*
 * Encodes the source to MP3 with libmp3lame through ffmpeg; true only when ffmpeg exits 0.
 */
package com.ellerix.common.utils

import ffmpeg.FfmpegExecutor

suspend fun convertToMP3(sourcePath: String, targetPath: String): Boolean {
    val code = FfmpegExecutor.execute("-i \"${sourcePath}\" -acodec libmp3lame \"${targetPath}\"")
    return code == 0
}
