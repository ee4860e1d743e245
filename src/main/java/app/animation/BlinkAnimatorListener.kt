/*
 * Keeps a FlowBlinker blinking with pauses: each end of the blink animator resets scale to
 * startEnd.first and posts message 0 after delayMillis, and BlinkHandler then restarts the
 * animator; a cancel breaks this loop.
 */
package app.animation

import android.animation.Animator

class BlinkAnimatorListener(
    private val owner: FlowBlinker
) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
        //为view赋予初始缩放状态
        owner.view.scaleX = owner.startEnd.first
        owner.view.scaleY = owner.startEnd.first
    }

    override fun onAnimationEnd(animation: Animator) {
        //为view赋予最终缩放状态
        owner.view.scaleX = owner.startEnd.first
        owner.view.scaleY = owner.startEnd.first
        //移除旧消息后重新发送，延迟播放闪烁动画
        owner.handler.removeMessages(0)
        // Android calls onAnimationEnd right after onAnimationCancel, so this check keeps a
        // cancelled blink from being rescheduled, while the old message is still removed.
        if (cancelled) return
        owner.handler.sendEmptyMessageDelayed(0, owner.delayMillis)
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        owner.view.scaleX = owner.startEnd.first
        owner.view.scaleY = owner.startEnd.first
    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
