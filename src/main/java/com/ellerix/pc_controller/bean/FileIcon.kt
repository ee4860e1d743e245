/*
 * Shows an icon from a path string by loading it into the view through the Glide request chain,
 * and reports type 2. FuncIcon.getIcon creates it for any path whose scheme is not exactly "http"
 * or "https".
 */
package com.ellerix.pc_controller.bean

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.b_2
import com.bumptech.glide.l_2

class FileIcon(private val path: String) : FuncIcon {
    override fun getType(): Int = 2

    override fun show(view: ImageView) {
        val requestManager = b_2.d(view.context)
        l_2(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
            .y(path)
            .e(r1.l_2.c)
            .w(view)
    }
}
