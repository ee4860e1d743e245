/*
 * Wraps a NewVoiceBean for list display and adds a mutable download or playback state, taking its
 * download URL and save path from that voice. setState switches to the main dispatcher before it
 * changes the state and calls the listener. initState changes the state without notifying anyone.
 * Equality and hashing use only voice.id, so two items with different state or icon count as
 * equal.
 */
package com.ellerix.common.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.StateDownloadable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class NewVoiceUIBean(
    val name: String,
    private var state: Int,
    val icon: FuncIcon,
    val showVip: Boolean,
    val voice: NewVoiceBean
) : StateDownloadable, Parcelable {
    override val relativeSavePath: String
        get() = voice.relativeSavePath

    override val downloadUrl: String
        get() = voice.downloadUrl

    /**
     * Outside the constructor, so writeToParcel leaves it out and a restored copy has no listener.
     */
    private var listener: OnStateChangeListener? = null

    fun getState(): Int {
        return state
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.listener = listener
    }

    fun initState(newState: Int): NewVoiceUIBean {
        this.state = newState
        return this
    }

    // Updates the state on the main thread and notifies the listener
    override suspend fun setState(newState: Int) {
        // Both the write and the callback run on Dispatchers.Main, so the listener sees the new
        // state and may touch views. The caller suspends until the listener returns.
        withContext(Dispatchers.Main) {
            state = newState
            listener?.onStateChange(this@NewVoiceUIBean)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Comparing only voice.id keeps an item matching itself across state changes. hashCode
        // below uses the same id, so equal items always hash alike.
        return other is NewVoiceUIBean && this.voice.id == other.voice.id
    }

    override fun hashCode(): Int {
        return voice.id.hashCode()
    }

    interface OnStateChangeListener {
        fun onStateChange(item: NewVoiceUIBean)
    }

    override fun describeContents(): Int = 0

    /**
     * The fields are written in this order: name, state, icon, showVip as 0 or 1, then voice.
     * createFromParcel must read them back in exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(state)
        out.writeParcelable(icon, flags)
        out.writeInt(if (showVip) 1 else 0)
        out.writeParcelable(voice, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewVoiceUIBean> = object : Parcelable.Creator<NewVoiceUIBean> {
            // Reads follow the write order of writeToParcel.
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel) = NewVoiceUIBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readParcelable<FuncIcon>(FuncIcon::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readParcelable<NewVoiceBean>(NewVoiceBean::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<NewVoiceUIBean>(size)
        }

        /**
         * These are the state values passed to initState and setState. Neither method checks that
         * a value lies within this range.
         */
        const val STATE_NORMAL = 0
        const val STATE_NO_AUDIO = 1
        const val STATE_DOWNLOADING = 2
        const val STATE_WAIT_DOWNLOADING = 3
        const val STATE_DOWNLOAD_ERROR = 4
        const val STATE_PLAYING = 5
    }
}
