/*
 * Holds an icon stored under the app's assets folder. It loads the icon into an ImageView with
 * Glide and is parcelled by writing only its path.
 */
package com.ellerix.common.utils

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

import com.bumptech.glide.Glide

data class AssetsIcon(val path: String) : FuncIcon {
    override fun getType(): Int = 1

    override fun show(view: ImageView) {
        val url = "file:///android_asset/$path"
        Glide.with(view.context)
            .load(url)
            .into(view)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<AssetsIcon> {
        override fun createFromParcel(parcel: Parcel): AssetsIcon =
            AssetsIcon(parcel.readString()!!)

        override fun newArray(size: Int): Array<AssetsIcon?> =
            arrayOfNulls(size)
    }
}
