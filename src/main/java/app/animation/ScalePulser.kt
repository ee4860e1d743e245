/*
 * Scales an ImageView in two stages. First, returnAnimator moves scale linearly from 1 to
 * minMax.first in 400 ms. Its listener then starts pulseAnimator, which swings min to max to min
 * over 2500 ms and restarts itself after each end. The listeners read view, minMax and the
 * animators from this object, so both animators must exist before init registers the listeners.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * 带嗡动画的view控制器
 *
 * @param view 要进行嗡动画的view
 * @param minMax PAIR 第一个参数为最小值，第二个参数为最大值，嗡动画在此之间往复
 */
class ScalePulser(
    view: ImageView,
    val minMax: Pair<Float, Float>,
) {

    val view: View = view

    val repeat: Boolean = true

    var enabled = false

    /**
     * 嗡动画
     */
    val pulseAnimator: ValueAnimator =
        ValueAnimator.ofFloat(minMax.first, minMax.second, minMax.first)
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 2500
            }

    /**
     * 将scaleX和scaleY由1过渡到minMax的最小值的动画
     */
    val returnAnimator: ValueAnimator =
        ValueAnimator.ofFloat(1f, minMax.first).apply {
            interpolator = LinearInterpolator()
            duration = 400
        }

    /**
     * ReturnAnimatorListener clears this when the return stage ends or is cancelled.
     */
    var running = false

    init {
        view.scaleX = 1f
        view.scaleY = 1f
        //为returnAnimator添加监听器
        returnAnimator.addUpdateListener(ScaleRestoreUpdater(this))
        returnAnimator.addListener(ReturnAnimatorListener(this))

        //为pulseAnimator添加监听器
        pulseAnimator.addUpdateListener(PulseUpdater(this))
        pulseAnimator.addListener(PulseAnimatorListener(this))
    }
}
