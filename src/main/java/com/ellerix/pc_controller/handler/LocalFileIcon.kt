/*
 * Shows an icon that Glide loads from a file built by SpecialIconStorage, with a resource
 * fallback. It can also be written to and rebuilt from a Parcel through its three constructor
 * values.
 */
package com.ellerix.pc_controller.handler

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ellerix.common.utils.FuncIcon
import app.quavatro.SpecialIconStorage

class LocalFileIcon(
    private val fileName: String,
    private val directory: String?,
    private val fallbackResId: Int
) : FuncIcon {

    override fun show(view: ImageView) {
        // The file is built again on every show call from the name and the optional directory.
        // This object caches nothing.
        val specialIconFile = SpecialIconStorage.buildIconFile(fileName, this.directory)
        // One resource serves both as the placeholder while Glide loads and as the error image if
        // the load fails.
        val requestBuilder =
            Glide.with(view.context).load(specialIconFile).error(fallbackResId)
                .placeholder(fallbackResId)
        requestBuilder.into(view)
    }

    override fun getType(): Int {
        return 0
    }

    /**
     * The write order (string, nullable string, int) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(fileName)
        writeString(directory)
        writeInt(fallbackResId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LocalFileIcon> {
        override fun createFromParcel(parcel: Parcel): LocalFileIcon = parcel.run {
            // Reads happen in write order. fileName is non-null, so the first read is asserted,
            // and a parcel holding a null name throws here.
            LocalFileIcon(
                readString()!!,
                readString(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<out LocalFileIcon?> = arrayOfNulls(size)
    }
}
