/*
 * A stateless icon singleton: it reports type 0, loads the default drawable into an ImageView
 * through Glide, and writes one marker int when parceled so it reads back as the same object.
 */
package com.ellerix.common.utils

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ellerix.common.R

object DefaultIcon: FuncIcon {
    override fun getType(): Int = 0

    override fun show(view: ImageView) {
        // 设置默认占位图
        Glide.with(view.context)
            .load(R.drawable.ic_func_default)
            .into(view)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DefaultIcon> = object : Parcelable.Creator<DefaultIcon> {
        override fun createFromParcel(parcel: Parcel): DefaultIcon {
            // Reads the marker int that writeToParcel wrote, keeping the parcel position aligned.
            // The value is never checked.
            parcel.readInt()
            return DefaultIcon
        }

        override fun newArray(size: Int): Array<DefaultIcon?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
