/*
 * Shows a busy state by replacing the text every 400 ms with the saved idle text plus one to three
 * dots, while the view stays disabled. setLoading saves the text and starts the tick runnable,
 * which reschedules itself until loading turns false.
 */
package com.ellerix.magicmic.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text button with a busy state: setLoading(true) disables it and animates dots after its text
 * until setLoading(false) puts the text back.
 */
class LoadingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var idleText: CharSequence? = null
    private var dots = 0
    private var loading = false

    private val tick = object : Runnable {
        override fun run() {
            if (!loading) return
            // Cycles 1, 2, 3, 1, because from 3 the step is 3 % 3 + 1 = 1.
            dots = dots % 3 + 1
            text = buildString {
                append(idleText ?: "")
                repeat(dots) { append('.') }
            }
            postDelayed(this, 400)
        }
    }

    fun setLoading(loading: Boolean) {
        // A repeated call with the same value does nothing, so idleText is never overwritten by
        // dotted text.
        if (this.loading == loading) return
        this.loading = loading
        // Dropping any pending tick first keeps a single self-posting chain.
        removeCallbacks(tick)
        if (loading) {
            idleText = text
            dots = 0
            isEnabled = false
            post(tick)
        } else {
            text = idleText
            isEnabled = true
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
