/*
 * Encodes the input into an MP4 with mpeg4 video and AAC audio via ffmpeg, overwriting the target;
 * true on exit 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FfmpegExecutor

suspend fun toMp4WithCover(coverPath: String?, inputPath: String, mp4Path: String): Boolean {
    if (LogEnable) Log.d("jdoe", "[FFMPEG] toMp4WithCoverAndTitle   inputPath=${inputPath}  mp4Path=${mp4Path}  coverPath=${coverPath}")
    // With a cover, the looped still image at 25 fps becomes the picture and -shortest stops it
    // when the input ends; without one, only the input is read.
    val result = FfmpegExecutor.execute(
        if (coverPath == null) {
            "-y -i \"${inputPath}\" -r 25 -b:v 1M -f mp4 -c:v mpeg4 -c:a aac -pix_fmt yuv420p -b:a 192k -shortest \"${mp4Path}\""
        } else {
            "-y -loop 1 -framerate 25 -i \"${coverPath}\" -i \"${inputPath}\" -r 25 -b:v 1M -f mp4 -c:v mpeg4 -c:a aac -pix_fmt yuv420p -b:a 192k -shortest \"${mp4Path}\""
        }
    )
    return result == 0
}
