/*
 * Common contract for function icons: getType gives a numeric kind, and show draws the icon into
 * an ImageView.
 */
package com.ellerix.pc_controller.bean

import android.net.Uri
import android.widget.ImageView

import com.ellerix.pc_controller.R

interface FuncIcon {
    companion object {
        fun getIcon(path: String): FuncIcon {
            val uri= Uri.parse(path)
            // The scheme is compared case-sensitively, so an https path gives a UrlIcon with no
            // hash, while a bare file path has a null scheme and gets a FileIcon.
            return when(uri.scheme){
                "http","https"->{
                    UrlIcon(path, null, R.drawable.ic_magic_mic_default)
                }
                else-> FileIcon(path)
            }
        }
    }

    fun getType(): Int

    @Deprecated("use FuncIconPlayer")
    fun show(view: ImageView)

}
