/*
 * Carries the details of one Google purchase between Android components as a Parcelable, written
 * and read by hand in a fixed field order.
 */
package com.ellerix.membership.api.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GooglePurchaseBean(
    val isSubscribe: Boolean,
    val orderNo: String,
    val googleToken: String,
    val skuGoogleID: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes isSubscribe as 1 or 0, then the three strings; createFromParcel must read them back
     * in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isSubscribe) 1 else 0)
        out.writeString(orderNo)
        out.writeString(googleToken)
        out.writeString(skuGoogleID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePurchaseBean> =
            object : Parcelable.Creator<GooglePurchaseBean> {
                override fun createFromParcel(parcel: Parcel): GooglePurchaseBean {
                    // Reads any nonzero int as true; each !! throws if a string read back is null.
                    return GooglePurchaseBean(
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<GooglePurchaseBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
