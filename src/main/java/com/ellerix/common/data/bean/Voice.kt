/*
 * Describes one voice as a Room row, storing its optional VoiceParams as a JSON string in
 * paramsStr and parsing it lazily through params. That parsed params object supplies the remote
 * icon hash to getFuncIcon and the per-language names to getName, and when params is null both
 * fall back to their defaults. The audioType value decides how audioPath is read, both by
 * isAudioReady and by getAudioFile. generate is the intended factory: it picks the id from the
 * type and serializes params before building the row.
 */
package com.ellerix.common.data.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.alibaba.fastjson.JSON
import com.ellerix.common.R
import com.ellerix.common.utils.FilePathType
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.IconPathType
import com.ellerix.common.utils.LocalIcon
import com.ellerix.common.utils.PathExt

import java.io.File
import java.util.Locale

@Entity
data class Voice(
    @PrimaryKey
    val id:String,
    val type:Int,
    val defaultName:String,
    val category:String?,
    val icon:String,
    val audioPath:String,
    @IconPathType
    val iconType:Int,
    @FilePathType
    val audioType:Int,
    val condition:Int,
    val paramsStr:String?
) {
    companion object{
        const val TYPE_LOCAL = 0
        const val TYPE_AI = 1
        const val TYPE_CUSTOM = 2

        const val CONDITION_FREE = 0
        const val CONDITION_VIP = 1

        fun generate(
            type:Int,
            defaultName:String,
            category:String?,
            icon:String,
            @IconPathType
            iconType:Int,
            audioPath:String,
            @FilePathType
            audioType: Int,
            condition:Int,
            params:VoiceParams?,
        ): Voice {
            // Custom voices get a time-based id such as "2_<millis>", so each one saved gets its
            // own key; every other type reuses defaultName, so two such voices with the same
            // defaultName share one primary key.
            val id = if (type==TYPE_CUSTOM) {
                "${type}_${System.currentTimeMillis()}"
            } else {
                defaultName
            }
            // A null params is stored as a null paramsStr.
            val paramsStr = params?.let { JSON.toJSONString(it) }
            return Voice(
                id,
                type,
                defaultName,
                category,
                icon,
                audioPath,
                iconType,
                audioType,
                condition,
                paramsStr
            )
        }
    }

    /**
     * The delegate is ignored by Room, and the JSON is parsed once, on first read. A null or empty
     * paramsStr gives null, and so does JSON that fails to parse, so callers get their defaults.
     */
    @delegate:Ignore
    val params: VoiceParams? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (paramsStr.isNullOrEmpty()) return@lazy null
        try {
            JSON.parseObject(paramsStr, VoiceParams::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Kept out of the table; a path of only spaces also counts as blank.
     */
    @Ignore
    val isAudioNotNecessary = audioPath.isBlank()

    /**
     * Falls back to the original-sound drawable when PathExt returns null; the hash is null
     * whenever params or its remoteInfo is missing.
     */
    fun getFuncIcon(): FuncIcon = PathExt.getIcon(iconType, icon, params?.remoteInfo?.iconHash) ?: LocalIcon(R.drawable.ic_original_sound)

    // audioType 1: assets, 10: plain file path, 11: file name resolved through PathExt
    fun isAudioReady(): Boolean {
        return when(audioType) {
            1 -> true
            10 -> File(audioPath).exists()
            11 -> {
                if (audioPath.isEmpty())false
                else {
                    // Only the text after the last "/" is kept, so "a/b/c.mp3" becomes "c.mp3",
                    // and a path with no slash is used whole.
                    val name = audioPath.substring(audioPath.lastIndexOf("/") + 1)
                    PathExt.getAudioFile(name).exists()
                }
            }
            else -> false
        }
    }

    fun getAudioFile():VoiceFile {
        return when(audioType) {
            1 -> VoiceFile.Assets(audioPath)
            11 -> {
                // Resolves the name as isAudioReady does, but without its empty-path check; any
                // type other than 1 or 11, including 10, is read as a plain file path.
                val name = audioPath.substring(audioPath.lastIndexOf("/") + 1)
                VoiceFile.Normal(PathExt.getAudioFile(name))
            }
            else -> VoiceFile.Normal(File(audioPath))
        }
    }

    fun getName(locale: Locale?=null) : String {
        val names = params?.names
        val language = locale ?: Locale.getDefault()
        // zh-CN maps to Chinese and any other zh country to ChineseTW. A listed language returns
        // its entry even when blank, and only a null entry falls to defaultName. An unlisted
        // language such as "de" takes English only if it is not blank.
        val name:String = when(language.language) {
            "zh" -> if (language.country=="CN") names?.Chinese else names?.ChineseTW
            "en" -> names?.English
            "ja" -> names?.Japanese
            "ko" -> names?.Korean
            "fr" -> names?.French
            "es" -> names?.Spanish
            else -> names?.English.takeIf { !it.isNullOrBlank() } ?: defaultName
        } ?: defaultName
        return name
    }

    /**
     * Compares ids only; a null other gives false.
     */
    fun equal(other:Voice?) = id==other?.id
}
