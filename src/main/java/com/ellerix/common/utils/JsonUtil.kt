package com.ellerix.common.utils

import app.route.AppContextHolder
import com.alibaba.fastjson.JSON
import com.ellerix.common.data.bean.BGMBean
import com.ellerix.common.data.bean.VoiceBean

/**
 * Reads the lists bundled in assets: the built-in voices (voice.json) and the background music
 * (bgm.json), each a JSON array.
 */
object JsonUtil {

    private const val VOICE_ASSET = "voice.json"
    private const val BGM_ASSET = "bgm.json"

    private fun readAsset(name: String): String =
        AppContextHolder.application.assets.open(name).use { String(it.readBytes(), Charsets.UTF_8) }

    fun getDataFromJsonString(): List<VoiceBean> =
        JSON.parseArray(readAsset(VOICE_ASSET), VoiceBean::class.java)

    fun getBgmFromJsonString(): List<BGMBean> =
        JSON.parseArray(readAsset(BGM_ASSET), BGMBean::class.java)
}
