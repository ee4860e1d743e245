/*
 * Animates a SmoothProgressBar on the supplied looper by re-posting itself every 10 ms, one unit
 * per message. The handler and the bar share progress and targetProgress as their state.
 */
package com.ellerix.common.views

import android.os.Handler
import android.os.Looper
import android.os.Message

// Message 0 resets the bar; message 1 advances it step by step towards its target.
class ProgressHandler(private val progressBar: SmoothProgressBar, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            0 -> {
                progressBar.progress = 0
                progressBar.onProgressStart?.invoke(progressBar)
            }
            1 -> {
                var isContinue = false
                if (progressBar.progress < progressBar.targetProgress) {
                    progressBar.progress++
                    if (progressBar.progress < progressBar.targetProgress) {
                        isContinue = true
                    }
                } else {
                    // When progress is at or past the target, it snaps to targetProgress, so a
                    // lowered target jumps instead of animating.
                    progressBar.progress = progressBar.targetProgress
                }
                // For example, with max 100 and target 100, the step from 99 to 100 fires
                // onProgressFinished and posts no further message.
                if (progressBar.progress >= progressBar.max) {
                    progressBar.onProgressFinished?.invoke(progressBar)
                } else if (isContinue) {
                    val message = Message()
                    message.what = 1
                    sendMessageDelayed(message, 10)
                }
            }
        }
    }

}
