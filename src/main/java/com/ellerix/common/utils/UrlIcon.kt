/*
 * Describes an icon fetched from a URL plus an optional hash and draws it into an ImageView
 * through Glide, with a fallback drawable shown while loading and on error. Parceling writes url,
 * hash and fallback resource in that order, and CREATOR reads them back in the same order, so the
 * two must change together.
 */
package com.ellerix.common.utils

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ellerix.common.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

data class UrlIcon(val url: String, val hash: String?, private val defaultIconRes: Int = R.drawable.ic_func_default) : FuncIcon {

    companion object {

        const val URL_VOICE = "http://images.example/func/VoiceChanger"
        const val URL_SOUND_EFFECT = "http://images.example/func/Effect"
        @JvmField val CREATOR = object : Parcelable.Creator<UrlIcon> {
            override fun createFromParcel(parcel: Parcel) = UrlIcon(parcel.readString()!!, parcel.readString(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<UrlIcon>(size)

        }
    }

    /**
     * Built once on first use and shared across threads; a null hash is passed on as an empty
     * string.
     */
    private val realUrl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PCFuncUrl(url, hash ?: "") }

    override fun getType() = 2

    /**
     * The fallback resource covers both the loading and failed states; only the fetched data is
     * kept in the disk cache.
     */
    override fun show(view: ImageView) {
        Glide.with(view.context).load(realUrl)
                .placeholder(defaultIconRes).error(defaultIconRes).diskCacheStrategy(DiskCacheStrategy.DATA).into(view)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(hash)
        parcel.writeInt(defaultIconRes)
    }
}
