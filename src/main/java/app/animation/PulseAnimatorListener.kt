/*
 * Loops the pulse animation: each natural end resets scale to minMax.first and starts
 * pulseAnimator again at once, while a cancel pins the view at minMax.first and stops the loop.
 */
package app.animation

import android.animation.Animator

/**
 * 嗡动画的监听器，循环播放
 */
class PulseAnimatorListener(
    private val owner: ScalePulser
) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
        //将scaleX和scaleY的初始值设置为minMax的最小值，这样动画就可以以minMax的最小值为起点开始
        owner.view.scaleX = owner.minMax.first
        owner.view.scaleY = owner.minMax.first
    }

    override fun onAnimationEnd(animation: Animator) {
        //仍旧通过minMax的最小值来设置scaleX和scaleY
        owner.view.scaleX = owner.minMax.first
        owner.view.scaleY = owner.minMax.first
        //重新播放嗡动画
        if (!cancelled) owner.pulseAnimator.start()
    }

    override fun onAnimationCancel(animation: Animator) {
        // Read in onAnimationEnd, which Android calls right after a cancel, so a cancelled pulse
        // is not restarted.
        cancelled = true
        owner.view.scaleX = owner.minMax.first
        owner.view.scaleY = owner.minMax.first
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
