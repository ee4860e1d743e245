/*
 * Holds one name in seven languages and lets Android pass it through a Parcel by writing and
 * reading the seven strings in declaration order.
 */
package com.ellerix.magicmic.data.bean

import android.os.Parcel
import android.os.Parcelable

data class NameLanguages(
    val English: String,
    val Chinese: String,
    val ChineseTW: String,
    val Spanish: String,
    val French: String,
    val Japanese: String,
    val Korean: String,
) : Parcelable {
    /**
     * Adding or reordering a language means changing both this write sequence and the reads in
     * createFromParcel the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(English)
        parcel.writeString(Chinese)
        parcel.writeString(ChineseTW)
        parcel.writeString(Spanish)
        parcel.writeString(French)
        parcel.writeString(Japanese)
        parcel.writeString(Korean)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NameLanguages> {
        /**
         * Kotlin evaluates the arguments left to right, so the first read fills English and the
         * seventh fills Korean; !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): NameLanguages {
            return NameLanguages(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<NameLanguages?> {
            return arrayOfNulls(size)
        }
    }
}
