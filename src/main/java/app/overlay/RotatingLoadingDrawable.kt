/*
 * Draws a loading icon that turns in 15 degree steps, driven by an endlessly restarting animator
 * whose updates set the angle and call invalidateSelf. start attaches the update listener and
 * starts the animator only when it is idle. stop removes all listeners and cancels, so a later
 * start attaches the listener again. Size comes from the icon, or zero if it failed to load.
 */
package app.overlay

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import com.ellerix.magicmic.R

class RotatingLoadingDrawable(context: Context) : ShapeDrawable(), Animatable, ValueAnimator.AnimatorUpdateListener {
    private var rotation = 0f
    private val icon: Drawable? = context.getDrawable(R.drawable.iv_icon_loading)
    private val animator: ValueAnimator = ValueAnimator.ofInt(0, 360 * 10)

    init {
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        animator.setDuration(3000)
        animator.setInterpolator(null)
        animator.setRepeatCount(ValueAnimator.INFINITE) // 无限重复
        animator.setRepeatMode(ValueAnimator.RESTART) // 正向动画
    }

    override fun draw(canvas: Canvas) {
        val width = icon?.intrinsicWidth ?: 0
        val height = icon?.intrinsicHeight ?: 0
        // Rotates about the icon's centre by translating there, rotating and translating back.
        canvas.translate(width / 2f, height / 2f)
        canvas.rotate(rotation)
        canvas.translate(-width / 2f, -height / 2f)
        icon?.draw(canvas)
    }

    override fun getIntrinsicWidth(): Int {
        return icon?.intrinsicWidth ?: 0
    }

    override fun getIntrinsicHeight(): Int {
        return icon?.intrinsicHeight ?: 0
    }

    override fun isRunning(): Boolean {
        return animator.isRunning
    }

    override fun start() {
        if (!animator.isRunning) {
            animator.addUpdateListener(this)
            animator.start()
        }
    }

    override fun stop() {
        if (animator.isRunning) {
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Integer division makes the angle step by 15 degrees: a value of 95 gives 95/30 = 3, so
        // 45 degrees. The 0..3600 range reaches 1800 degrees, which is five turns per 3 second
        // cycle.
        rotation = 15f * (animation.animatedValue as Int / 30)
        invalidateSelf()
    }

}
