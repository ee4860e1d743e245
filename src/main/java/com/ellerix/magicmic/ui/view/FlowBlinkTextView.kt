/*
 * Draws a translucent white gradient band across the text while animator runs, and plain text
 * otherwise. onSizeChanged builds the band shader one third of the view wide. Each animator frame
 * invalidates the view, and onDraw shifts the shader by the animated progress. When a pass ends
 * with isBlinking still set, blinkHandler gets message 0 after interval and starts the next pass,
 * so the loop lasts only as long as that flag.
 */
package com.ellerix.magicmic.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view (the buy button) with a light band that flows across it from left to right. While
 * [isBlinking], message 0 of [blinkHandler] runs one pass of [animator]; each pass that ends queues
 * the next one [interval] ms later.
 */
class FlowBlinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bandMatrix = Matrix()
    private var bandShader: LinearGradient? = null

    var isBlinking = false
    val blinkDuration = 1500L
    val interval = 1000L

    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = blinkDuration
        interpolator = LinearInterpolator()
        addUpdateListener { postInvalidate() }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The listener reads blinkHandler only when a pass ends, long after construction,
                // so declaring the handler below the animator is fine.
                if (isBlinking) blinkHandler.sendEmptyMessageDelayed(0, interval)
            }
        })
    }

    val blinkHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 0 && isBlinking) animator.start()
        true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val band = w / 3f
        // Colours outside 0..band clamp to the transparent end stops, so only the band itself is
        // tinted.
        bandShader = LinearGradient(
            0f, 0f, band, 0f,
            intArrayOf(Color.TRANSPARENT, Color.argb(0x66, 0xFF, 0xFF, 0xFF), Color.TRANSPARENT),
            null, Shader.TileMode.CLAMP
        )
        bandPaint.shader = bandShader
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shader = bandShader ?: return
        // Between passes nothing extra is drawn, so the text looks normal.
        if (!animator.isRunning) return
        val band = width / 3f
        val progress = animator.animatedValue as Float
        // With width 300 the band is 100. Progress 0 puts it at -100, wholly off the left edge,
        // and progress 1 puts it at 300, just past the right, so it enters and leaves fully.
        bandMatrix.setTranslate(-band + (width + band) * progress, 0f)
        shader.setLocalMatrix(bandMatrix)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bandPaint)
    }

    override fun onDetachedFromWindow() {
        // Cleared before cancel, because cancel also fires onAnimationEnd, which would otherwise
        // queue another pass.
        isBlinking = false
        blinkHandler.removeMessages(0)
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
