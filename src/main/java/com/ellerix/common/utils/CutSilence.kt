/*
 * Strips every silence of 0.3 s or longer below -90 dB using ffmpeg's silenceremove filter;
 * returns the raw exit code.
 */
package com.ellerix.common.utils

import ffmpeg.FfmpegExecutor

suspend fun cutSilence(path: String, outPath: String): Int {
    val code = FfmpegExecutor.execute("-i \"${path}\" -af silenceremove=stop_periods=-1:stop_duration=0.3:stop_threshold=-90dB \"${outPath}\"")
    return code
}
