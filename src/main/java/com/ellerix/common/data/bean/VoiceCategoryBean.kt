/*
 * Holds one voice category and makes it Parcelable by hand. writeToParcel writes the four strings
 * in field order and writes customized as 1 or 0. CREATOR reads the values back in that same
 * order, so both sides must change together.
 */
package com.ellerix.common.data.bean

import android.os.Parcel
import android.os.Parcelable

data class VoiceCategoryBean(
    val icon_url: String,
    val default_name: String,
    val name: String,
    val id: String,
    val customized: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon_url)
        out.writeString(default_name)
        out.writeString(name)
        out.writeString(id)
        out.writeInt(if (customized) 1 else 0)
    }

    companion object {
        const val ID_ALL = "0"

        @JvmField
        val CREATOR = object : Parcelable.Creator<VoiceCategoryBean> {
            override fun createFromParcel(parcel: Parcel): VoiceCategoryBean {
                // Arguments are read by position, so their order must match writeToParcel. Any
                // nonzero int decodes as customized = true.
                return VoiceCategoryBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<VoiceCategoryBean?> = arrayOfNulls(size)
        }
    }
}
