package com.ellerix.common.data.bean

import android.os.Parcelable
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.StateDownloadable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

@Parcelize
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
     * Outside the constructor, so it is not parceled and a restored copy has no listener.
     */
    private var listener: OnStateChangeListener? = null

    fun getState(): Int {
        return state
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.listener = listener
    }

    /**
     * Sets the state without notifying the listener, returning this for chaining.
     */
    fun initState(newState: Int): NewVoiceUIBean {
        this.state = newState
        return this
    }

    // Updates the state on the main thread and notifies the listener
    override suspend fun setState(newState: Int) {
        // Assignment and callback both run on the main thread, and the caller suspends until the
        // listener returns.
        withContext(Dispatchers.Main) {
            state = newState
            listener?.onStateChange(this@NewVoiceUIBean)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Items are equal whenever their voices share an id, whatever their state or icon.
        return other is NewVoiceUIBean && this.voice.id == other.voice.id
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + state
        result = 31 * result + icon.hashCode()
        result = 31 * result + showVip.hashCode()
        result = 31 * result + voice.hashCode()
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    interface OnStateChangeListener {
        fun onStateChange(item: NewVoiceUIBean)
    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_NO_AUDIO = 1
        const val STATE_DOWNLOADING = 2
        const val STATE_WAIT_DOWNLOADING = 3
        const val STATE_DOWNLOAD_ERROR = 4
        const val STATE_PLAYING = 5
    }
}
