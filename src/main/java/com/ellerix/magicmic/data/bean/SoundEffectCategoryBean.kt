/*
 * Describes a sound-effect category that can be passed between Android components as a Parcel. The
 * companion builds two synthetic entries, the all-effects category and a default customized one,
 * and recreates instances through the secondary constructor, which must read fields in the same
 * order writeToParcel writes them.
 */
package com.ellerix.magicmic.data.bean

import android.os.Parcel
import android.os.Parcelable
import appcontext.AppContextProvider
import com.ellerix.common.utils.StringUtils
import com.ellerix.magicmic.R

data class SoundEffectCategoryBean(
    val name: String,
    val id: String,
    val icon_url: String? = null,
    val default_name: String? = null,
    val type: Int,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SoundEffectCategoryBean> {

        const val TYPE_CUSTOMIZED = 2
        const val TYPE_OFFICIAL = 1

        /**
         * The default label is read from resources at each call, so the app context must be ready;
         * the entry gets id "0" and the official type.
         */
        fun generateAllBean(allName: String = StringUtils.getString(AppContextProvider.context, R.string.sound_effect_all)): SoundEffectCategoryBean {
            return SoundEffectCategoryBean(allName, "0", default_name = allName, type = TYPE_OFFICIAL)
        }

        /**
         * Also uses id "0", so only type and the missing default_name set it apart from the
         * all-entry; a null name falls back to the same resource string.
         */
        fun generateDefaultCustomBean(name: String? = StringUtils.getString(AppContextProvider.context, R.string.sound_effect_customized)): SoundEffectCategoryBean {
            return SoundEffectCategoryBean(
                name ?: StringUtils.getString(AppContextProvider.context, R.string.sound_effect_customized),
                "0",
                type = TYPE_CUSTOMIZED
            )
        }

        override fun createFromParcel(parcel: Parcel): SoundEffectCategoryBean {
            return SoundEffectCategoryBean(parcel)
        }

        override fun newArray(size: Int): Array<SoundEffectCategoryBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null name or id in the parcel throws here, while a null icon URL or default name is
     * allowed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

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


}
