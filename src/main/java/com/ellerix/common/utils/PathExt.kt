/*
 * Builds the app's audio and scratch-space locations under external app storage through
 * AppContextHolder. It also maps icon type codes and numeric flags to FuncIcon instances or
 * drawable ids. For type 0, getIcon relies on getSourceId and falls back to a default drawable.
 */
package com.ellerix.common.utils

import com.ellerix.common.R
import app.route.AppContextHolder
import java.io.File

object PathExt {
    private const val PATH_AUDIOS = "audios"
    const val SUB_PATH_CUSTOM = "custom"
    const val SUB_PATH_AI = "AI"

    private const val HEAD_PATH_AUDIO = "@P0"
    private const val HEAD_TAG_ASSETS = "@ASSETS;"
    private const val HEAD_TAG_LOCAL_RESOURCE = "@R:"


    fun getAudioFile(relativePath: String): File {
        return File(
            AppContextHolder.context().getExternalFilesDir(PATH_AUDIOS),
            relativePath
        )
    }

    val customAudioDir: File?
        get() = AppContextHolder.context().getExternalFilesDir("$PATH_AUDIOS/$SUB_PATH_CUSTOM")

    val audioTempDir: File
        get() = File(
            AppContextHolder.context().getExternalCacheDir(),
            "$PATH_AUDIOS/temp"
        )

    /**
     * Each call gives a new folder under MyRecord in external cache, named by the current
     * millisecond time; the folder is not created here.
     */
    fun getMyRecordWorkSpace(): File {
        val dir = File(
            AppContextHolder.context().getExternalCacheDir(),
            "MyRecord/${System.currentTimeMillis()}"
        )
        return dir
    }

    fun getVoiceEditWorkSpace(): File {
        val dir = File(
            AppContextHolder.context().getExternalCacheDir(),
            "VoiceEdit/${System.currentTimeMillis()}"
        )
        return dir
    }

    /**
     * Example: (0, "2") gives LocalIcon(img_custom_voice2) and (0, "x") falls back to
     * ic_original_sound. Type 2 passes the hash to UrlIcon, and any other type gives null.
     */
    fun getIcon(@IconPathType iconType: Int, iconPath: String, iconHash: String? = null): FuncIcon? {
        return when (iconType) {
            0 -> LocalIcon(getSourceId(iconPath) ?: R.drawable.ic_original_sound)
            1 -> AssetsIcon(iconPath)
            2 -> UrlIcon(iconPath, iconHash)
            else -> null
        }
    }

    /**
     * Flag 3 becomes "3" and maps to img_custom_voice3; flags outside 0..3 give null.
     */
    fun getDrawableSourceIdByFlag(flag: Int) = getSourceId("" + flag)

    fun getSourceId(flagStr: String): Int? {
        return when (flagStr) {
            "0" -> R.drawable.img_custom_voice0
            "1" -> R.drawable.img_custom_voice1
            "2" -> R.drawable.img_custom_voice2
            "3" -> R.drawable.img_custom_voice3
            else -> null
        }
    }
}
