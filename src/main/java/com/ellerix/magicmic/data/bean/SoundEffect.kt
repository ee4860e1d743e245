/*
 * Describes an official or customized sound effect that is downloaded from its resource URL and
 * saved under a filename built from its name.
 */
package com.ellerix.magicmic.data.bean

import a0.c_2

import c4.f_2

import com.ellerix.pc_controller.bean.FuncIcon

data class SoundEffect(
    val id: Long,
    val isVip: Boolean = false,
    val name: String,
    val avatarUrl: String,
    val resourceUrl: String,
    val type: Int = TYPE_CUSTOMIZED,
    val category: SoundEffectCategoryBean? = null,
) : f_2 {
    /**
     * The type field defaults to TYPE_CUSTOMIZED.
     */
    companion object {
        const val TYPE_OFFICIAL = 1
        const val TYPE_CUSTOMIZED = 2
    }

    // Name plus the resource's extension, if one can be taken from the URL
    val filename
        get() = c_2.a(name).append(
            runCatching { resourceUrl.substringAfterLast('/').let { it.substring(it.lastIndexOf(".")) } }.getOrNull() ?: ""
        ).toString()

    val icon: FuncIcon
        get() = TODO();

    override fun getDownloadUrl(): String = resourceUrl
    /**
     * The filename appends the URL's extension: for ".../a.mp3" it adds ".mp3"; with no dot,
     * substring(-1) throws, is caught, and nothing is added.
     */
    override fun getRelativeSavePath(): String = filename
}
