/*
 * Makes a view blink by scaling it up and back down. blinkAnimator runs startEnd.first to second
 * and back to first in 600 ms with a bounce. Its listener posts a message delayMillis after each
 * end, and BlinkHandler restarts the animator from that message. This gives one blink about every
 * 3.6 s (600 + 3000 ms).
 */
package app.animation

import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import android.view.animation.BounceInterpolator
import com.ellerix.magicmic.ui.view.FlowBlinkTextView
import listeners.FadeScaleUpdateListener

/**
 * 可以让view闪烁，即先变大再变小
 */
class FlowBlinker(
    view: FlowBlinkTextView,
    /**
     * PAIR 第一个参数定义view缩放的开始大小和结束大小，作为初始状态
     */
    val startEnd: Pair<Float, Float>
) {

    val view: View = view

    var running = false
    /**
     * This is the pause between one blink ending and the next starting.
     */
    val delayMillis = 3000L

    /**
     * 控制view闪烁的动画
     */
    val blinkAnimator: ValueAnimator =
        ValueAnimator.ofFloat(startEnd.first, startEnd.second, startEnd.first).apply {
            interpolator = BounceInterpolator()
            duration = 600
        }

    val handler = BlinkHandler(this, Looper.getMainLooper())

    init {
        //为view赋予初始缩放状态
        view.scaleX = startEnd.first
        view.scaleY = startEnd.first

        //为blinkAnimator添加监听器
        blinkAnimator.addUpdateListener(FadeScaleUpdateListener(this, 1))
        blinkAnimator.addListener(BlinkAnimatorListener(this))
    }
}
