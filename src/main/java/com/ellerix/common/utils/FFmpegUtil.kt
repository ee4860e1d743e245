/*
 * Wraps media conversions and probing in suspend functions that move each blocking FFmpeg call
 * onto the IO dispatcher, so the calling coroutine only suspends. The top-level object holds
 * format conversions, silence cutting, file-type detection and duration probing, and the nested
 * Video and Audio objects hold edits for each kind of media. The nested objects and several
 * top-level methods share one mutex, so at most one of those locked operations runs at a time. The
 * conversion helpers, cutSilence and getMediaDuration run without it.
 */
package com.ellerix.common.utils

import android.util.Log
import c1.MediaInfoReader
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import com.arthenica.mobileffmpeg.Config
import ia.JsonMap
import com.ellerix.common.utils.LogEnable as logEnable
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object FFmpegUtil {

    const val FILE_TYPE_AUDIO = 1       // 音频
    const val FILE_TYPE_VIDEO = 2       // 视频

    /**
     * Shared by the outer object and both nested objects. kotlinx Mutex is not reentrant, so a
     * locked method that calls another locked method inside its lock would suspend forever.
     */
    private val mutex = Mutex()
    /**
     * Every FFmpeg call runs on this dispatcher, and the caller's coroutine suspends until it
     * returns.
     */
    private val ffmpegContext = Dispatchers.IO

    /**
     * aac转 wav
     */
    suspend fun convertAACtoWAV(path: String): String {
        // The suffix check is case-sensitive, so a path ending in .AAC comes back unchanged and is
        // not converted.
        return if (!path.endsWith(".aac")) {
            path
        } else {
            val inputFile = File(path)
            // The WAV goes beside the input with the same base name, so /music/a.aac gives
            // /music/a.wav.
            val outPath: String = inputFile.parent + "/" + inputFile.nameWithoutExtension + ".wav"
            try {
                val result = withContext(ffmpegContext) {
                    FFmpeg.convertAacToWavResult(path, outPath)
                }
                // Zero means success. Any other code, or an exception caught below, makes the
                // method return the original AAC path, so callers get a path back in every case.
                if (result == 0) outPath else path
            } catch (e: Exception) {
                return path
            }
        }
    }

    /**
     * Unlike toMp3 and toWav, this method and convertToWAV do not take the mutex, so they may run
     * alongside locked operations.
     */
    suspend fun convertToMP3(sourcePath: String, targetPath: String): Boolean {
        return withContext(ffmpegContext) {
            FFmpeg.convertToMp3Result(sourcePath, targetPath)
        }
    }

    suspend fun convertToWAV(sourcePath: String, targetPath: String): Boolean {
        return withContext(ffmpegContext) {
            FFmpeg.convertToWavResult(sourcePath, targetPath)
        }
    }

    /**
     * 去除音频静音段
     * @param path 待去除静音的源音频
     * @param outPath 去除静音后输出的音频目录
     */
    suspend fun cutSilence(path: String, outPath: String): Int {
        // Runs without the mutex. The output read next is whatever the library recorded for its
        // last executed command.
        val result = withContext(ffmpegContext) {
            FFmpeg.cutSilenceResult(path, outPath)
        }
        // 打印日志
        var rs = Config.getLastCommandOutput()
        // Logcat cuts long entries, so the text is printed in pieces of at most 4000 characters.
        // Each piece ends at the last newline inside the window, or at exactly 4000 characters
        // when the window has no newline after its first character.
        do {
            // 分片打印
            val page = 4000
            if (rs.length > page) {
                // Example: 9000 characters of output whose last newline in the window is at 3500.
                // Characters 0 to 3499 are printed and 5500 remain, starting with that newline. If
                // the next window's only newline is at 0, that window is cut at 4000, and the last
                // 1500 characters print whole.
                val find = rs.substring(0, page).lastIndexOf('\n')
                if (find <= 0) {
                    Log.println(Log.INFO, "mobile-ffmpeg", rs.substring(0, page))
                    rs = rs.substring(page)
                } else {
                    Log.println(Log.INFO, "mobile-ffmpeg", rs.substring(0, find))
                    // The newline stays in the remainder, so the next piece may start with it.
                    rs = rs.substring(find)
                }
            } else {
                Log.println(Log.INFO, "mobile-ffmpeg", rs)
                // Empty output also takes this branch and logs one empty entry before the loop
                // ends.
                rs = ""
            }
        } while (rs.isNotEmpty())

        return result
    }

    suspend fun getFileType(filePath: String): Int {
        // The lock covers both the probe and the debug log, so the logged value belongs to this
        // call.
        return mutex.withLock {
            val fileType = withContext(ffmpegContext) {
                FFmpeg.fileTypeResult(filePath)
            }
            if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] getFileType $fileType ")
            fileType
        }
    }

    /**
     * This method neither suspends nor takes the lock, so the probe runs on the caller's thread
     * and blocks it until the probe returns.
     */
    fun getMediaDuration(filePath: String): String {
        var duration: String? = null
        val mediaInfo = MediaInfoReader.probe(filePath)
        if (mediaInfo != null) {
            // The duration is the string stored under format.duration, returned as it is without
            // parsing.
            val format: JsonMap? = mediaInfo.properties.getObject("format")
            if (format != null) {
                if (format.has("duration")) {
                    duration = format.getString("duration")
                }
            }
        }
        // A failed probe, a missing format object and a missing duration key all give "0".
        return duration ?: "0"
    }

    suspend fun toMp3(inputPath: String, mp3Path: String): Boolean {
        return mutex.withLock {
            withContext(ffmpegContext) {
                FFmpeg.toMp3Result(inputPath, mp3Path)
            }
        }
    }

    suspend fun toMp4WithCover(inputPath: String, mp4Path: String, coverPath: String?): Boolean {
        return mutex.withLock {
            withContext(ffmpegContext) {
                // The cover path, which may be null, is passed first, ahead of the input and
                // output paths.
                FFmpeg.toMp4WithCoverResult(coverPath, inputPath, mp4Path)
            }
        }
    }

    suspend fun toWav(inputPath: String, wavPath: String): Boolean {
        return mutex.withLock {
            withContext(ffmpegContext) {
                FFmpeg.toWavResult(inputPath, wavPath)
            }
        }
    }

    /////////////////
    // 视频专用
    /////////////////
    object Video {

        // 视频添加音频
        suspend fun addAudio(inputVideoPath: String, inputAudioPath: String, outputVideoPath: String): Boolean {
            // Each Video and Audio method works the same way: it takes the lock, runs one FFmpeg
            // call on the IO dispatcher, logs when logging is enabled and returns the call's
            // Boolean result from inside the lock.
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    FFmpeg.addAudioResult(inputVideoPath, inputAudioPath, outputVideoPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] addAudio${if (result) true else false} ")
                result
            }
        }

        // 视频变速
        suspend fun changeSpeed(inputPath: String, newTempo: Float, outputPath: String): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    // Tempo is passed as a Float ahead of the paths, while Audio.changeSpeed
                    // passes it as a String after the input path.
                    FFmpeg.changeSpeedResult(newTempo, inputPath, outputPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] changeSpeed${if (result) true else false} ")
                result
            }
        }

        // 视频 提取音频
        suspend fun extractAudio(inputPath: String, outputPath: String): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    FFmpeg.extractAudioResult(inputPath, outputPath)

                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] extractAudio${if (result) true else false} ")
                result
            }
        }

        // 提取第一帧
        suspend fun getFirstFrame(inputVideoPath: String, outputJpgPath: String): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    FFmpeg.getFirstFrameResult(inputVideoPath, outputJpgPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] getFirstFrame ${if (result) true else false} ")
                result
            }
        }

        /**
         * 使用音频替换视频中的音频
         */
        suspend fun replaceAudio(inputVideoPath: String, inputAudioPath: String, outputVideoPath: String): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    FFmpeg.replaceAudioResult(inputVideoPath, inputAudioPath, outputVideoPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] replaceAudio${if (result) true else false} ")
                result
            }
        }
    }

    /////////////////
    // 音频专用
    /////////////////
    object Audio {

        suspend fun changeCfg(
            inputPath: String,
            newVolume: String,
            newTempo: String,
            afftdn: String,
            outputPath: String
        ): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    // The helper takes its arguments in a different order from this method: input,
                    // afftdn, tempo, volume, then output. Any change here must keep each named
                    // value in its slot.
                    FFmpeg.changeCfgResult(inputPath, afftdn, newTempo, newVolume, outputPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] changeCfg${if (result) true else false} ")
                result
            }
        }

        // 音频变速
        suspend fun changeSpeed(inputPath: String, newTempo: String, outputPath: String): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    FFmpeg.audioChangeSpeedResult(inputPath, newTempo, outputPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] changeSpeed${if (result) true else false} ")
                result
            }
        }

        // 音频音量
        suspend fun changeVolume(inputPath: String, newVolume: String, outputPath: String): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    FFmpeg.changeVolumeResult(inputPath, newVolume, outputPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] changeVolume${if (result) true else false} ")
                result
            }
        }

        // 降噪
        suspend fun reduceNoise(inputPath: String, afftdn: String, outputPath: String): Boolean {
            return mutex.withLock {
                val result = withContext(ffmpegContext) {
                    FFmpeg.reduceNoiseResult(inputPath, afftdn, outputPath)
                }
                if (logEnable) Log.d("FFmpegUtil", "[FFMPEG] changeTempo${if (result) true else false} ")
                result
            }
        }
    }
}
