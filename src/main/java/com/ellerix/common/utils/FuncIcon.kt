package com.ellerix.common.utils

import android.net.Uri
import android.os.Parcelable
import android.widget.ImageView

/**
 * An icon of a voice, sound or background that can draw itself into an ImageView; passed between
 * screens as a Parcelable. getType tells where the image comes from (0 resource, 1 assets,
 * 2 url or file).
 */
interface FuncIcon : Parcelable {

    companion object {
        /** http and https paths load from the network; anything else is read as a file path. */
        fun getIcon(path: String): FuncIcon = when (Uri.parse(path).scheme) {
            "http", "https" -> UrlIcon(path, null)
            else -> BackgroundFileIcon(path)
        }
    }

    fun getType(): Int

    fun show(view: ImageView)
}
