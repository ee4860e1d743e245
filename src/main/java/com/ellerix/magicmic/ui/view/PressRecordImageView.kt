/*
 * An image view that, on release or cancel, removes whichever callback is still pending. That is
 * the long-press runnable while a long press is in progress and has not fired, and otherwise the
 * click runnable. Every event still goes to the base class.
 */
package com.ellerix.magicmic.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import app.camera.SafeRunnable
import app.camera.ViewActionRunnable

class PressRecordImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    internal val longPressTimeout = 1000L

    private val clickRunnable = ViewActionRunnable(this, 4)
    internal val longPressRunnable = SafeRunnable(this, 9)

    /**
     * This method only reads and clears these flags. Both are reset on every release while
     * longPressed is true.
     */
    internal var longPressed: Boolean = false
    internal var longPressFired = false

    init {
        ViewConfiguration.getTapTimeout()
        // Being clickable makes the base onTouchEvent consume DOWN, so this view keeps receiving
        // the rest of the gesture.
        isClickable=true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {

                SystemClock.elapsedRealtime()
                // 抬起或取消时移除尚未执行的回调
                if (longPressed) {
                    if (!longPressFired) {
                        handler.removeCallbacks(longPressRunnable)
                    }
                    longPressed = false
                    longPressFired = false
                } else {
                    handler.removeCallbacks(clickRunnable)
                }

            }
            MotionEvent.ACTION_DOWN -> {

            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }
}
