/*
 * Parcelable voice item that turns into a free local Voice through toVoice. Its fields are written
 * to a Parcel in a fixed order that CREATOR reads back, and the nested NameLanguages and Setting
 * lists are written inline. Two beans are equal when their item_name matches.
 */
package com.ellerix.common.data.bean

import android.os.Parcel
import android.os.Parcelable

data class VoiceBean(
    var item_name:String,
    val item_class:String,
    val item_icon_url:String,
    val item_demo_url:String,
    val item_free:String,
    val item_new:String,
    val item_name_languages: NameLanguages,
    val item_setting:List<Setting>?
):Parcelable {

    /**
     * Beans are equal by item_name alone, which matches hashCode; any other type falls back to
     * identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other is VoiceBean) {
            return other.item_name == item_name
        }
        return super.equals(other)
    }

    override fun hashCode(): Int = item_name.hashCode()

    /**
     * Because the type is TYPE_LOCAL, the Voice id becomes item_name. Icon and audio types are
     * both 1, and condition is always free whatever item_free holds. Names and settings go into
     * VoiceParams with a null second argument.
     */
    fun toVoice(): Voice {
        return Voice.generate(
            Voice.TYPE_LOCAL,
            item_name,
            item_class,
            item_icon_url,
            1,
            item_demo_url,
            1,
            Voice.CONDITION_FREE,
            VoiceParams( item_name_languages,null, item_setting)
        )
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is the wire format, so adding, removing or reordering a field needs the same
     * change in CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(item_name)
        out.writeString(item_class)
        out.writeString(item_icon_url)
        out.writeString(item_demo_url)
        out.writeString(item_free)
        out.writeString(item_new)
        item_name_languages.writeToParcel(out, flags)
        // A null item_setting is written as a null marker and read back as null by
        // createTypedArrayList.
        out.writeTypedList(item_setting)
    }

    companion object {
        /**
         * Each of the six strings is unwrapped with !!, so a null string in the parcel makes
         * reading fail.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceBean> = object : Parcelable.Creator<VoiceBean> {
            // Reads follow the write order of writeToParcel.
            override fun createFromParcel(parcel: Parcel) = VoiceBean(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                NameLanguages.createFromParcel(parcel),
                parcel.createTypedArrayList(Setting.CREATOR)
            )

            override fun newArray(size: Int) = arrayOfNulls<VoiceBean>(size)
        }
    }

    /**
     * A single setting holds a type code and an optional list of strings; a null values list stays
     * null after a round trip through the parcel.
     */
    class Setting(
        val type:Int,
        val values:List<String>?
    ):Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(type)
            out.writeStringList(values)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Setting> = object : Parcelable.Creator<Setting> {
                override fun createFromParcel(parcel: Parcel) = Setting(parcel.readInt(), parcel.createStringArrayList())

                override fun newArray(size: Int) = arrayOfNulls<Setting>(size)
            }
        }
    }
}
