/*
 * Suspending entry points for the audio and video commands of this package. Each member forwards
 * its arguments to one command function and returns that function's result unchanged, either an
 * Int code or a Boolean. The wrappers add no state, and no checks of their own.
 */
package com.ellerix.common.utils

/**
 * The FFmpeg commands behind FFmpegUtil: each member runs one of the command functions of this
 * package and hands back its result.
 */
object FFmpeg {
    /**
     * Returns the command's Int code as it is, not a Boolean, like cutSilenceResult and
     * fileTypeResult.
     */
    suspend fun convertAacToWavResult(path: String, outPath: String): Int = convertAACtoWAV(path, outPath)

    suspend fun convertToMp3Result(sourcePath: String, targetPath: String): Boolean = convertToMP3(sourcePath, targetPath)

    suspend fun convertToWavResult(sourcePath: String, targetPath: String): Boolean = convertToWAV(sourcePath, targetPath)

    suspend fun cutSilenceResult(path: String, outPath: String): Int = cutSilence(path, outPath)

    suspend fun fileTypeResult(filePath: String): Int = getFileType(filePath)

    suspend fun toMp3Result(inputPath: String, mp3Path: String): Boolean = toMp3(inputPath, mp3Path)

    suspend fun toMp4WithCoverResult(coverPath: String?, inputPath: String, mp4Path: String): Boolean =
        toMp4WithCover(coverPath, inputPath, mp4Path)

    suspend fun toWavResult(inputPath: String, wavPath: String): Boolean = toWav(inputPath, wavPath)

    suspend fun addAudioResult(inputVideoPath: String, inputAudioPath: String, outputVideoPath: String): Boolean =
        addAudio(inputVideoPath, inputAudioPath, outputVideoPath)

    /**
     * Calls the changeSpeed overload that takes the tempo as a Float and before the paths.
     */
    suspend fun changeSpeedResult(newTempo: Float, inputPath: String, outputPath: String): Boolean =
        changeSpeed(newTempo, inputPath, outputPath)

    suspend fun extractAudioResult(inputPath: String, outputPath: String): Boolean = extractAudio(inputPath, outputPath)

    suspend fun getFirstFrameResult(inputVideoPath: String, outputJpgPath: String): Boolean =
        getFirstFrame(inputVideoPath, outputJpgPath)

    suspend fun replaceAudioResult(inputVideoPath: String, inputAudioPath: String, outputVideoPath: String): Boolean =
        replaceAudio(inputVideoPath, inputAudioPath, outputVideoPath)

    /**
     * The parameters are not passed in their own order: newVolume goes second and afftdn fourth,
     * with newTempo in the middle.
     */
    suspend fun changeCfgResult(inputPath: String, afftdn: String, newTempo: String, newVolume: String, outputPath: String): Boolean =
        changeCfg(inputPath, newVolume, newTempo, afftdn, outputPath)

    /**
     * Calls the other changeSpeed overload, with the tempo as a String between the two paths.
     */
    suspend fun audioChangeSpeedResult(inputPath: String, newTempo: String, outputPath: String): Boolean =
        changeSpeed(inputPath, newTempo, outputPath)

    suspend fun changeVolumeResult(inputPath: String, newVolume: String, outputPath: String): Boolean =
        changeVolume(inputPath, newVolume, outputPath)

    suspend fun reduceNoiseResult(inputPath: String, afftdn: String, outputPath: String): Boolean =
        reduceNoise(inputPath, afftdn, outputPath)
}
