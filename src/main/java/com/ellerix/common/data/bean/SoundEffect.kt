package com.ellerix.common.data.bean

import com.ellerix.common.R
import com.ellerix.common.utils.Downloadable
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.UrlIcon

/**
 *
 * Description: Sound effect bean
 *
 */
data class SoundEffect(
    val id: Long,
    val isVip: Boolean = false,

    val name: String,
    val avatarUrl: String,
    val resourceUrl: String,

    /** @see [TYPE_OFFICIAL], [TYPE_CUSTOMIZED] */
    val type: Int = TYPE_CUSTOMIZED,

    val category: SoundEffectCategoryBean? = null,
): Downloadable {
    /**
     * Downloads fetch the resource itself, not the avatar.
     */
    override val downloadUrl: String
        get() = resourceUrl

    // Name plus the resource's extension; falls back to the bare name when there is no extension
    val filename: String = "$name${
        try {
            resourceUrl.substringAfterLast('/').let { it.substring(it.lastIndexOf(".")) }
        } catch (e: Throwable) {
            null
        }.orEmpty()
    }"

    /**
     * Save path is just the filename, so effects sharing name and extension resolve to the same
     * file.
     */
    override val relativeSavePath: String
        get() = filename

    val icon: FuncIcon
        get() = UrlIcon(avatarUrl, null, R.drawable.ic_voice_default)

    /**
     * Values match SoundEffectCategoryBean's type constants (1 official, 2 customized).
     */
    companion object{
        const val TYPE_OFFICIAL = 1
        const val TYPE_CUSTOMIZED = 2
    }
}
