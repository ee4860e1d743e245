/*
 * Represents a sound effect category that can be passed between Android components as a
 * Parcelable, typed as official or customized. The companion serves as the Parcelable creator and
 * also builds two placeholder categories, both with id "0", whose labels come from string
 * resources.
 */
package com.ellerix.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import app.route.AppContextHolder
import com.ellerix.common.R
import com.ellerix.common.utils.stringRes

data class SoundEffectCategoryBean(
    val name: String,
    val id: String,
    val icon_url: String? = null,

    val default_name: String? = null,

    /**
     * @see SoundEffectCategoryBean.TYPE_OFFICIAL
     * @see SoundEffectCategoryBean.TYPE_CUSTOMIZED
     */
    val type: Int,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; name and id are asserted non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * Changing this order without updating the parcel constructor would shift every field on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(icon_url)
        parcel.writeString(default_name)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SoundEffectCategoryBean> {
        const val TYPE_OFFICIAL = 1

        const val TYPE_CUSTOMIZED = 2

        /**
         * Builds the official "all" entry; default_name repeats the label.
         */
        fun generateAllBean(allName: String = stringRes(AppContextHolder.context(), R.string.all)) = SoundEffectCategoryBean(
            name = allName,
            id = "0",
            default_name = allName,
            type = TYPE_OFFICIAL,
        )

        /**
         * An explicit null name still gets the resource label, and default_name stays null.
         */
        fun generateDefaultCustomBean(
            name: String? = stringRes(AppContextHolder.context(), R.string.default_sound_effect_category)
        ) = SoundEffectCategoryBean(
            name = name ?: stringRes(AppContextHolder.context(), R.string.default_sound_effect_category),
            id = "0",
            type = TYPE_CUSTOMIZED,
        )

        override fun createFromParcel(parcel: Parcel): SoundEffectCategoryBean {
            return SoundEffectCategoryBean(parcel)
        }

        override fun newArray(size: Int): Array<SoundEffectCategoryBean?> {
            return arrayOfNulls(size)
        }
    }
}
