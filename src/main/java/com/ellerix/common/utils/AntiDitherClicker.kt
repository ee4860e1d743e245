/*
 * Forwards a click only when more than intervals ms have passed since the last accepted click.
 */
package com.ellerix.common.utils

import android.os.SystemClock
import android.view.View

class AntiDitherClicker(private val intervals: Int = 400, private val click: (View) -> Unit) :
    View.OnClickListener {

    companion object {
        /**
         * Stored in the companion, so one timestamp is shared by every instance on every view.
         */
        @JvmStatic
        var lastClickStamp: Long = 0
            private set
    }

    override fun onClick(v: View) {
        val current = SystemClock.elapsedRealtime()
        val result = current - lastClickStamp > intervals
        if (result) {
            lastClickStamp = current
            click(v)
        }
    }
}
