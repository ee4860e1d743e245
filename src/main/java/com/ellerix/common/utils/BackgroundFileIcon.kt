/*
 * An icon of type 2 that loads the image at path with Glide and sets it as the ImageView's
 * background, not its image source. Parceling writes only path, and Creator rebuilds the icon from
 * that one string.
 */
package com.ellerix.common.utils

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

data class BackgroundFileIcon(
    private val path: String
) : FuncIcon {
    override fun getType() = 2

    override fun show(view: ImageView) {
        Glide.with(view.context)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object: CustomTarget<Drawable>() {
                // Resets the background to the placeholder, possibly null, so a cleared drawable
                // isn't left on the view.
                override fun onLoadCleared(placeholder: Drawable?) {
                    view.background = placeholder
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    view.background = resource
                }
            })
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
    }

    class Creator : Parcelable.Creator<BackgroundFileIcon> {
        override fun createFromParcel(parcel: Parcel): BackgroundFileIcon {
            // Throws if the parcel holds null; writeToParcel writes the non-null path, so the two
            // must stay in step.
            return BackgroundFileIcon(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BackgroundFileIcon?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android's Parcelable machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundFileIcon> = Creator()
    }
}
