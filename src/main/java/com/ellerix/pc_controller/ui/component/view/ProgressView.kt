/*
 * Draws a white arc whose start angle and sweep both grow through a repeating 1.5-second cycle. A
 * ValueAnimator moves progress from 0 to 1 and requests a redraw on each update. The animation
 * starts when the view becomes visible and is cancelled when it is hidden or detached.
 * onSizeChanged must run before drawing, or arcBounds stays empty.
 */
package com.ellerix.pc_controller.ui.component.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.ellerix.magicmic.R

class ProgressView : View {

    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.STROKE // 设置样式为描边
        strokeWidth = resources.getDimension(R.dimen.progress_view_width)
    }
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        duration = 1500
        // postInvalidate schedules a redraw instead of drawing directly from the update callback.
        addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            postInvalidate()
        }
    }
    private val arcBounds = RectF()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The arc starts at the top (-90°). At progress 0 it starts at -90 with a 10° sweep. At
        // 0.5 it starts at 90 with a 187° sweep. At 1 it starts at 270 with a 364° sweep, a closed
        // ring, and then the cycle restarts.
        canvas.drawArc(arcBounds, 360 * progress - 90, 10 + 354 * progress, false, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val strokeWidth = paint.strokeWidth
        // The stroke is centred on the arc path. Insetting the bounds by the stroke width keeps
        // the whole stroke inside the view.
        arcBounds.set(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            // Checking isRunning first keeps repeated visible notifications from restarting the
            // cycle from zero.
            if (!animator.isRunning) {
                animator.start()
            }
        } else {
            if (animator.isRunning) {
                animator.cancel()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animator repeats forever, so cancelling on detach stops updates once the view leaves
        // the window.
        animator.cancel()
    }
}
