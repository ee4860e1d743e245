/*
 * Holds one background-music entry and lets Android pass it through a Parcel by writing and
 * reading its four strings in the same order.
 */
package com.ellerix.magicmic.data.bean

import android.os.Parcel
import android.os.Parcelable

data class BGMBean(
    var item_name: String,
    val item_class: String,
    val item_icon_url: String,
    val item_src_url: String
) : Parcelable {
    /**
     * The write order here must match the constructor argument order in createFromParcel, or the
     * values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(item_name)
        parcel.writeString(item_class)
        parcel.writeString(item_icon_url)
        parcel.writeString(item_src_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BGMBean> {
        /**
         * The !! on each read throws if the parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): BGMBean {
            return BGMBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BGMBean?> {
            return arrayOfNulls(size)
        }
    }
}
