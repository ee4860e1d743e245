/*
 * Adds a dub track to a video by building one FFmpeg command and running it on the IO dispatcher.
 * The dub is mixed with the video's own audio. It returns true only when FFmpegRunner.execute
 * returns 0.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在视频添加配音
 *
 * inputVideoPath 输入的视频路径
 * inputAudioPath 需要添加的音频路径
 *
 * outputVideoPath 输出带有音频的视频路径
 */
suspend fun addAudio(inputVideoPath: String, inputAudioPath: String, outputVideoPath: String) = withContext(Dispatchers.IO) {
    val command = buildString {
        // 原声分成两路：一路与循环播放的配音混合，另一路用 apad 补齐后再与混音合并
        append("-i \"")
        append(inputVideoPath)
        append("\" -i \"")
        append(inputAudioPath)
        // The video must have an audio stream because [0:a] is required. aloop repeats the dub
        // forever and apad pads with endless silence, so -shortest ends the output with the video
        // stream. -c:v copy leaves the picture unencoded.
        append("\" -filter_complex \"[0:a]asplit=2[main][vm];[1:a]aloop=loop=-1:size=2e+09[bgm];[vm][bgm]amix=inputs=2[amix];[main]apad[mainpad];[mainpad][amix]amerge[aout]\" -map 0:v -map [aout] -c:v copy -c:a aac -shortest -y \"")
        append(outputVideoPath)
        append("\"")
    }
    if (LogEnable) Log.d("xihh", "[FFMPEG] addAudio   command=$command")
    FFmpegRunner.execute(command) == 0
}
