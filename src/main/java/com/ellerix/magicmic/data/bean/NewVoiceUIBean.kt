/*
 * Wraps a voice entry as a downloadable list item that keeps a state code and reports its changes
 * to one listener. The downloader takes its URL and save path from the voice, then calls setState,
 * which switches to the main thread before storing the state and calling the listener.
 */
package com.ellerix.magicmic.data.bean

import download.DownloadItem

import com.ellerix.pc_controller.bean.FuncIcon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class NewVoiceUIBean(
    val name: String,
    private var state: Int,
    val icon: FuncIcon,
    val showVip: Boolean,
    val voice: NewVoiceBean,
) : DownloadItem {

    override fun getDownloadUrl(): String = voice.download_url
    /**
     * For example, tag pop and name echo give pop/echo.
     */
    override fun getRelativeSavePath(): String = voice.item_class_tag + "/" + voice.item_name

    // Updates the state on the main thread and notifies the listener there
    override suspend fun setState(newState: Int) {
        withContext(Dispatchers.Main) {
            state = newState
            listener?.onStateChange(this@NewVoiceUIBean)
        }
    }

    fun getState(): Int = state

    interface OnStateChangeListener {
        fun onStateChange(item: NewVoiceUIBean)
    }

    /**
     * Holds only one listener: a new one replaces the old, and null clears it.
     */
    private var listener: OnStateChangeListener? = null

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.listener = listener
    }

    /**
     * Unlike setState, this neither switches threads nor notifies the listener, and it returns the
     * same object for chaining.
     */
    fun initState(newState: Int): NewVoiceUIBean {
        this.state = newState
        return this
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
