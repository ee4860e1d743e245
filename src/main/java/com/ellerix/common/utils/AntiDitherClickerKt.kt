/*
 * Provides two extension helpers. One installs the debounced click listener on a view. The other
 * delays a text-change listener so it fires only after typing pauses for delay ms.
 */
@file:JvmName("AntiDitherClickerKt")

package com.ellerix.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

fun View.setOnAntiDitherClicker(intervals: Int = 400, click: (v: View) -> Unit) {
    setOnClickListener(AntiDitherClicker(intervals, click))
}

fun TextView.addDelayTextChangedListener(
    delay: Long = 200L,
    deduplication: Boolean = true,
    listener: (CharSequence?) -> Unit
) {
    // One Runnable is reused for every edit so removeCallbacks can cancel the pending call;
    // editable stores the latest text and returns the same object for posting.
    var callback = object : Runnable {
        var string: CharSequence? = null

        fun editable(editable: Editable?): Runnable {
            string = editable?.toString()
            return this
        }

        override fun run() {
            listener(string)
        }
    }
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // With deduplication on, a change whose text equals the last stored text is ignored,
            // so setting the same string again does not post a new call.
            val drp = if (deduplication)
                callback.string?.toString() == s?.toString()
            else false
            if (!drp) {
                // Cancelling the pending run first means only the last edit within delay reaches
                // listener: typing a, b, c 100 ms apart with delay 200 fires once, at 400 ms, with
                // "abc".
                removeCallbacks(callback)
                postDelayed(callback.editable(s), delay)
            }
        }
    })
}
