/*
 * Singleton icon that loads the default header drawable into a given view and reports type 0.
 */
package com.ellerix.pc_controller.bean

import android.widget.ImageView

import com.bumptech.glide.b_2
import com.ellerix.pc_controller.R

object DefaultIcon : FuncIcon {
    override fun getType(): Int = 0

    override fun show(view: ImageView) {
        b_2.d(view.context).j(R.drawable.img_default_header).w(view)
    }
}
