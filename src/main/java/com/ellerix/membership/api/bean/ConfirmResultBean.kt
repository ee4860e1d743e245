/*
 * Order confirmation result that is parsed from JSON and can also be passed in a Parcel.
 * writeToParcel and ParcelCreator must handle the same six values in the same order.
 */
package com.ellerix.membership.api.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

@Keep
data class ConfirmResultBean (
    @JSONField(name ="status") val status: Int,
    @JSONField(name ="order_no") val orderNo: String?,
    @JSONField(name ="sku_name") val skuName: String?,
    @JSONField(name ="order_price") val price: String?,
    @JSONField(name ="is_subscribe") val isSubscribe: Int,
    @JSONField(name ="currency_code") val currencyCode: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Ints and strings are interleaved here, so reordering any write breaks reading.
        out.writeInt(status)
        out.writeString(orderNo)
        out.writeString(skuName)
        out.writeString(price)
        out.writeInt(isSubscribe)
        out.writeString(currencyCode)
    }
    companion object {
        const val STATUS_ERROR = -1

        const val STATE_UNCONFIRMED = 0
        const val STATE_CONFIRMED = 1
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmResultBean> = ParcelCreator()
    }


     class ParcelCreator : Parcelable.Creator<ConfirmResultBean> {
        override fun createFromParcel(parcel: Parcel) =
            with(parcel) {
                // Reads in write order: status, orderNo, skuName, price, isSubscribe,
                // currencyCode.
                ConfirmResultBean(readInt(), readString(), readString(), readString(), readInt(), readString())
            }

        /**
         * Every slot starts as null.
         */
        override fun newArray(size: Int): Array<ConfirmResultBean?> = arrayOfNulls(size)

    }
}
