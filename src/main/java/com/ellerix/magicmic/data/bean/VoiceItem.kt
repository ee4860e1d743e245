/*
 * Holds one voice entry's display data and a mutable integer state. Other code changes that state
 * through setState, which switches to the main dispatcher before storing the value and notifying
 * the listener.
 */
package com.ellerix.magicmic.data.bean

import com.ellerix.pc_controller.bean.FuncIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class VoiceItem(
    val name: String,
    private var state: Int,
    val audioPath: String,
    val icon: FuncIcon,
    val voice: Voice,
) {
    /**
     * Only one listener is held. Registering another replaces it, and passing null stops
     * notifications.
     */
    private var listener: OnStateChangeListener? = null


    companion object {
        const val STATE_NORMAL = 0
        const val STATE_NO_AUDIO = 1
        const val STATE_DOWNLOADING = 2
        const val STATE_WAIT_DOWNLOADING = 3
        const val STATE_DOWNLOAD_ERROR = 4
        const val STATE_PLAYING = 5
    }

    fun getState(): Int = state

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.listener = listener
    }

    // updates the state and notifies the listener on the main dispatcher
    suspend fun setState(newState: Int) {
        withContext(Dispatchers.Main) {
            this@VoiceItem.state = newState
            listener?.onStateChange(this@VoiceItem)
        }
    }

    interface OnStateChangeListener {
        fun onStateChange(item: VoiceItem)
    }
}
