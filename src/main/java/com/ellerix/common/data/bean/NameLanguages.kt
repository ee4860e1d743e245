/*
 * Holds one name string for each of seven languages and makes it Parcelable. writeToParcel writes
 * the seven strings in declaration order and createFromParcel reads them back in that same order,
 * so adding, removing or reordering a field needs both sides changed together.
 */
package com.ellerix.common.data.bean

import android.os.Parcel
import android.os.Parcelable

data class NameLanguages (
    val English: String,
    val Chinese: String,
    val ChineseTW: String,
    val Spanish: String,
    val French: String,
    val Japanese: String,
    val Korean: String
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(English)
            writeString(Chinese)
            writeString(ChineseTW)
            writeString(Spanish)
            writeString(French)
            writeString(Japanese)
            writeString(Korean)
        }
    }
    companion object CREATOR :Parcelable.Creator<NameLanguages>{
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Positional reads: English comes first and Korean last, and a null in any slot throws
            // through !!.
            NameLanguages(readString()!!, readString()!!, readString()!!, readString()!!,
                readString()!!, readString()!!, readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<NameLanguages>(size)

    }

}
