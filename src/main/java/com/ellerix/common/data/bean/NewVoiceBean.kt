package com.ellerix.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Ignore
import com.ellerix.common.R
import com.ellerix.common.utils.Downloadable
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.LocalIcon
import com.ellerix.common.utils.PathExt
import com.ellerix.common.utils.UrlIcon

data class NewVoiceBean(
    val audio_url: String,
    val avatar_url: String,
    val is_free: Boolean,
    val name: String,
    val id: String,
) : Parcelable ,Downloadable{

    /**
     * Declared outside the constructor, so writeToParcel does not write it and a parceled copy
     * comes back with type 1.
     */
    var type: Int = 1

    @Ignore
    val isAudioNotNecessary: Boolean = audio_url.isNullOrBlank()

    override val downloadUrl: String
        get() = audio_url

    /**
     * Type 2 uses audio_url as is; otherwise name gets the extension of audio_url's file name, e.g.
     * "Bob" and "https://host.example/v.mp3" give "Bob.mp3". Throws when that file name has no dot.
     */
    val filename: String
        get() = if (type == 2) {
            audio_url
        } else {
            "$name${audio_url.substringAfterLast('/').let { it.substring(it.lastIndexOf(".")) }}"
        }

    // type 0: default local icon, type 2: custom local icon, otherwise a remote icon
    val icon: FuncIcon
        get() {
            return if (type != 0) {
                if (type != 2) UrlIcon(avatar_url, null, defaultIconRes = R.drawable.ic_voice_default)
                else LocalIcon(PathExt.getSourceId(avatar_url) ?: R.drawable.img_custom_voice0)
            } else {
                LocalIcon(R.drawable.ic_voice_default)
            }
        }

    override val relativeSavePath: String
        get() = filename

    fun toVoice(): Voice {
        return Voice.generate(
            type = type,
            defaultName = id,
            category = null,
            icon = avatar_url,
            iconType = icon.getType(),
            audioPath = audio_url,
            11,
            condition = (if (is_free) 0 else 1),
            params = null
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(audio_url)
        out.writeString(avatar_url)
        out.writeInt(if (is_free) 1 else 0)
        out.writeString(name)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewVoiceBean> = object : Parcelable.Creator<NewVoiceBean> {
            // Reads follow the write order of writeToParcel.
            override fun createFromParcel(parcel: Parcel) = NewVoiceBean(
                parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0,
                parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<NewVoiceBean>(size)
        }

        /**
         * Condition 0 maps back to free, mirroring toVoice; type is set afterwards because it is
         * not a constructor parameter.
         */
        fun Voice.fromVoice(type: Int): NewVoiceBean {
            return NewVoiceBean(
                audio_url = audioPath,
                avatar_url = icon,
                is_free = condition == 0,
                name = defaultName,
                id = id
            ).type(type)
        }
    }

    fun type(type: Int): NewVoiceBean {
        this.type = type
        return this
    }
}
