/*
 * Wraps a drawable resource id as a FuncIcon of type 0 that Glide loads into an ImageView, and is
 * Parcelable by writing only the id, so createFromParcel rebuilds an equal instance.
 */
package com.ellerix.common.utils

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

data class LocalIcon(val idRes: Int) : FuncIcon {
    override fun getType(): Int = 0
    override fun show(view: ImageView) {
        Glide.with(view.context).load(idRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(view)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(idRes)
    }

    /**
     * Reads the single int in the same order writeToParcel wrote it.
     */
    companion object CREATOR : Parcelable.Creator<LocalIcon> {
        override fun createFromParcel(parcel: Parcel): LocalIcon {
            return LocalIcon(parcel.readInt())
        }

        override fun newArray(size: Int): Array<LocalIcon?> {
            return arrayOfNulls(size)
        }
    }
}
