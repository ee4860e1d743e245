package com.ellerix.common.views

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Horizontal progress bar that moves towards targetProgress one step every 10 ms (ProgressHandler).
 * A target below the last one starts over from 0 and calls onProgressStart; reaching max calls
 * onProgressFinished.
 */
class SmoothProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal,
) : ProgressBar(context, attrs, defStyleAttr) {

    var onProgressStart: ((SmoothProgressBar) -> Unit)? = null

    var onProgressFinished: ((SmoothProgressBar) -> Unit)? = null

    private val progressHandler = ProgressHandler(this, Looper.getMainLooper())

    var targetProgress: Int = 0
        set(value) {
            val restart = field == 0 || value < field
            field = value
            progressHandler.removeMessages(1)
            if (restart) {
                progressHandler.sendEmptyMessage(0)
            }
            progressHandler.sendEmptyMessage(1)
        }

    override fun onDetachedFromWindow() {
        progressHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
