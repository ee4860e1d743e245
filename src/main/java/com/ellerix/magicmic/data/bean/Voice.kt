/*
 * Stores one voice as a Room entity and derives the values callers need from its stored fields: a
 * lazily parsed parameter object, a localized display name, an icon with a built-in fallback, and
 * an audio file location chosen by audioType. The generate factory serializes params to JSON and
 * picks the primary key. The other members read paramsStr, audioType and audioPath on demand
 * instead of storing extra state.
 */
package com.ellerix.magicmic.data.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import appcontext.AppContextProvider
import com.alibaba.fastjson.JSON
import com.ellerix.magicmic.R
import com.ellerix.pc_controller.bean.FuncIcon
import com.ellerix.pc_controller.bean.LocalIcon
import funcicon.IconResolver
import java.io.File
import java.util.Locale

//语音
@Entity
data class Voice(
    @PrimaryKey
    val id: String,                 //id

    val type: Int,                  //类型 本地/AI/自定义

    val defaultName: String,           //名称

    val category: String?,             //所在分类名称

    val icon: String,               //图标

    val audioPath: String,          //音频路径，按 audioType 解析

    val iconType: Int,              //图标类型

    val audioType: Int,             //asset 类别资源  file 物理路径

    val condition: Int,              //条件  0 免费可用  1 vip可用

    val paramsStr: String?           //音频参数 JSON
) {

    companion object {
        const val CONDITION_FREE = 0       //免费可用
        const val CONDITION_VIP = 1        //VIP可用

        const val TYPE_LOCAL = 0
        const val TYPE_AI = 1
        const val TYPE_CUSTOM = 2

        //生成音色对象
        fun generate(
            type: Int,
            defaultName: String,
            category: String?,
            icon: String,
            iconType: Int,
            audioPath: String,
            audioType: Int,
            condition: Int,
            params: VoiceParams?
        ): Voice {
            // Only custom voices get a generated id, "2_" followed by the current milliseconds;
            // every other type uses defaultName, so two such voices with equal names share one
            // primary key.
            return Voice(
                id = if (type == TYPE_CUSTOM) type.toString() + "_" + System.currentTimeMillis().toString() else defaultName,
                type = type,
                defaultName = defaultName,
                category = category,
                icon = icon,
                audioPath = audioPath,
                iconType = iconType,
                audioType = audioType,
                condition = condition,
                paramsStr = params?.let { JSON.toJSONString(params) }
            )
        }
    }

    /**
     * Parsed once on first access and not stored by Room; empty or malformed JSON leaves it null,
     * and the parse error is swallowed.
     */
    @delegate:Ignore
    val params by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        var res: VoiceParams? = null
        if (!paramsStr.isNullOrEmpty()) {
            try {
                res = JSON.parseObject(paramsStr, VoiceParams::class.java)
            } catch (e: Exception) {
            }
        }
        res
    }

    /**
     * True when audioPath is blank; computed once at construction and not stored by Room.
     */
    @Ignore
    val isAudioNotNecessary: Boolean = audioPath.isBlank()

    /**
     * Compares ids only, so voices whose other fields differ still match; a null other gives
     * false.
     */
    fun equal(other: Voice?): Boolean {
        return this.id == other?.id
    }

    fun getAudioFile(): VoiceFile {
        return when (audioType) {
            1 -> {
                //音频资源
                VoiceFile.Assets(audioPath)
            }
            // Keeps only the last path segment, e.g. "x/y/clip.mp3" becomes clip.mp3 inside the
            // external audios directory, the same file that isAudioReady checks.
            11 -> {
                //audios 目录下的缓存文件
                val fileName = audioPath.substring(audioPath.lastIndexOf("/") + 1)
                VoiceFile.Normal(
                    File(
                        AppContextProvider.context.getExternalFilesDir("audios"),
                        fileName
                    )
                )
            }
            else -> {
                //外部路径
                VoiceFile.Normal(File(audioPath))
            }
        }
    }

    fun getFuncIcon(): FuncIcon {
        val funcIcon = IconResolver.resolve(iconType, icon, params?.remoteInfo?.iconHash)
        return funcIcon ?: LocalIcon(R.drawable.ic_voice_default)
    }

    /**
     * A zh locale with country CN picks chinese, and any other zh country, e.g. zh_TW or zh_HK,
     * picks chineseTW. A null localized name or missing params falls back to defaultName, while
     * other languages use english only when it is not blank.
     */
    fun getName(locale: Locale? = null): String {
        return params?.names?.run {
            val locale1 = locale ?: Locale.getDefault()
            when (locale1.language) {
                "zh" -> {
                    if ("CN" == locale1.country) {
                        chinese
                    } else {
                        chineseTW
                    }
                }
                "en" -> {
                    english
                }
                "fr" -> {
                    french
                }
                "es" -> {
                    spanish
                }
                "ja" -> {
                    japanese
                }
                "ko" -> {
                    korean
                }
                else -> if (english.isNullOrBlank()) defaultName else english
            }
        } ?: defaultName
    }

    /**
     * Type 10 checks the raw path and type 11 the copy in the audios directory, type 1 assets
     * count as present, and any other type reports not ready, even though getAudioFile still
     * resolves it as a raw path.
     */
    fun isAudioReady(): Boolean {
        return when (audioType) {
            10 -> {
                File(audioPath).exists()
            }
            11 -> {
                if (audioPath.isNotEmpty()) {
                    val fileName = audioPath.substring(audioPath.lastIndexOf("/") + 1)
                    val file = File(
                        AppContextProvider.context.getExternalFilesDir("audios"),
                        fileName
                    )
                    file.exists()
                } else {
                    false
                }
            }
            1 -> true
            else -> false
        }
    }


}
