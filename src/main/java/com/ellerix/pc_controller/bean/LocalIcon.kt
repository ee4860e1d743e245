/*
 * Icon for a drawable resource id that reports type 0; as a data class, instances with equal idRes
 * are equal.
 */
package com.ellerix.pc_controller.bean

import android.widget.ImageView

import com.bumptech.glide.b_2

data class LocalIcon(
    val idRes: Int,
) : FuncIcon {
    override fun getType() = 0

    override fun show(view: ImageView) {
        b_2.d(view.context).j(idRes).e(r1.l_2.a).w(view)
    }
}
