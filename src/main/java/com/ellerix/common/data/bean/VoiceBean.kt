package com.ellerix.common.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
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
     * Two beans are equal when item_name matches, whatever their other fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other is VoiceBean) {
            return other.item_name == item_name
        }
        return super.equals(other)
    }

    /**
     * Icon and audio type 1 mark both as assets, and the local type makes item_name the id.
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

    @Parcelize
    class Setting(
        val type:Int,
        val values:List<String>?
    ):Parcelable
}
