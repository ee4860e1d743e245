/*
 * Holds four strings describing a background-music item and makes them Parcelable. writeToParcel
 * and createFromParcel handle the strings in the same fixed order, so the two must be changed
 * together.
 */
package com.ellerix.common.data.bean

import android.os.Parcel
import android.os.Parcelable

data class BGMBean(
    var item_name: String,
    val item_class: String,
    val item_icon_url: String,
    val item_src_url: String
):
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(item_name)
            writeString(item_class)
            writeString(item_icon_url)
            writeString(item_src_url)
        }
    }
    companion object CREATOR :Parcelable.Creator<BGMBean>{
        /**
         * Reads follow write order; a null string in any position throws through !!.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            BGMBean(readString()!!,
                readString()!!, readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BGMBean>(size)
    }

}
