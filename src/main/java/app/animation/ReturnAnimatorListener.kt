/*
 * Hands off from the return animation to the pulse. Scale is set to 1 on start. A natural end
 * snaps scale to minMax.first, clears running and starts pulseAnimator.
 */
package app.animation

import android.animation.Animator

/**
 * scaleX和scaleY从1过渡到minMax最小值的动画监听器
 */
class ReturnAnimatorListener(
    private val owner: ScalePulser
) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
        owner.view.scaleX = 1f
        owner.view.scaleY = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        // A cancelled return has already reset scale to 1 and cleared running, so the pulse is not
        // started.
        if (cancelled) return
        //恢复动画结束，将minMax的最小值设置给view
        owner.view.scaleX = owner.minMax.first
        owner.view.scaleY = owner.minMax.first
        owner.running = false
        //启动呼吸动画
        owner.pulseAnimator.start()
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        owner.view.scaleX = 1f
        owner.view.scaleY = 1f
        owner.running = false
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
