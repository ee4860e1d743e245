/*
 * Icon drawn from a locally cached file. show resolves the file from the name and hash, then loads
 * it into the view, passing defaultIconRes to both the f and j calls of the request.
 */
package com.ellerix.pc_controller.bean

import android.graphics.drawable.Drawable
import android.widget.ImageView

import c5.i_2

import com.bumptech.glide.b_2
import com.bumptech.glide.l_2

class LocalFileIcon(
    private val fileName: String,
    private val hash: String?,
    private val defaultIconRes: Int,
) : FuncIcon {
    /**
     * Type 0 is shared with DefaultIcon and LocalIcon, so the type alone does not tell them apart.
     */
    override fun getType() = 0

    override fun show(view: ImageView) {
        // Cached icon file resolved from the file name and its hash
        val file = i_2.b(fileName, hash)
        val requestManager = b_2.d(view.context)
        l_2(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
            .y(file)
            .f(defaultIconRes)
            .j(defaultIconRes)
            .w(view)
    }
}
