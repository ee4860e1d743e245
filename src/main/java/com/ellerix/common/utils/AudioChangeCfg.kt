package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import ffmpeg.FFmpegRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 修改音频的使用配置 音量 or 速度 or 降噪
 * arguments:  inputPath newVolume newTempo afftdn outputPath
 */
suspend fun changeCfg(inputPath: String, newVolume: String, newTempo: String, afftdn: String, outputPath: String) = withContext(Dispatchers.IO) {
    if (LogEnable) Log.d("xihh", "[FFMPEG] changeCfg   inputPath=${inputPath}  音量newVolume=${newVolume}  速度newTempo=${newTempo}  降噪afftdn=${afftdn}  outputPath=${outputPath} ")

    // afftdn 为 "0" 时不降噪
    val command = buildString {
        append("-y -i \"")
        append(inputPath)
        append("\" -af \"")
        // "0" drops the denoise stage; any other value chains afftdn ahead of atempo through its
        // trailing comma.
        append(if (afftdn == "0") "" else {"afftdn=nr=$afftdn,"})
        // loudnorm runs before the volume change so the requested volume is applied on evened-out loudness.
        append("atempo=$newTempo,loudnorm,volume=$newVolume\" \"")
        append(outputPath)
        append("\"")
    }

    if (LogEnable) Log.d("xihh", "[FFMPEG] changeCfg   command=$command")

    // True only when FFmpeg exits with 0.
    FFmpegRunner.execute(command) == 0
}
