/*
 * Decides whether a Downloadable's audio is already stored under the audios folder, and downloads
 * it when it is not. A stored file counts only if it exists and MediaUtil reports a positive
 * duration, so an unplayable file is treated as missing.
 */
package com.ellerix.common.utils

import app.audio.api.AudioApi
import java.io.File

object ResourceManager {
    fun isAudioFileExist(downloadable: Downloadable): Boolean {
        val localFile = getAudioFile(downloadable)
        return localFile != null
    }

    fun getAudioFile(downloadable: Downloadable): File? {
        val localFile = PathExt.getAudioFile(downloadable.relativeSavePath)
        if (localFile.exists() && MediaUtil.getDur(localFile.absolutePath) > 0) {
            return localFile
        }
        return null
    }

    /**
     * 下载音频文件并放到指定音频目录下
     * 如果目录下有，直接返回
     */
    suspend fun downloadVoiceAudio(downloadable: Downloadable): Boolean {
        val localFile = PathExt.getAudioFile(downloadable.relativeSavePath)
        if (localFile.exists()) {
            if (MediaUtil.getDur(localFile.absolutePath) > 0) {
                return true
            }
        }
        //父目录不存在，创建目录
        if (localFile.parentFile?.exists() == false) {
            localFile.parentFile?.mkdirs()
        }
        // When the download fails, the target file is deleted so a partial file is not later taken
        // as present; errors from delete are ignored.
        val succ = AudioApi.downloadUrlToFile(downloadable.downloadUrl, localFile.absolutePath)
        if (!succ) {
            try {
                localFile.delete()
            } catch (e: Exception) {
            }
        }
        return succ
    }
}
