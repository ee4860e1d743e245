/*
 * Draws its text with a linear gradient from startColor to endColor. The colors come from XML
 * attributes, and the property initializers supply the defaults. onSizeChanged rebuilds the shader
 * along the view's diagonal, from the top-left corner to the bottom-right. onDraw puts that shader
 * on the text paint only while the view is enabled, and clears it so that disabled text is drawn
 * without the gradient.
 */
package com.ellerix.common.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import android.graphics.Canvas
import com.ellerix.common.R

class GradientTextView : AppCompatTextView {


    @ColorInt
    var startColor = 0xff7a2fea.toInt()

    @ColorInt
    var endColor = 0xff1f81ff.toInt()

    private lateinit var gradientShader: LinearGradient

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.GradientTextView).apply {
            startColor = getColor(R.styleable.GradientTextView_startColor, 0xff7a2fea.toInt())
            endColor = getColor(R.styleable.GradientTextView_endColor, 0xff1f81ff.toInt())
        }.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context) : super(context,null)

    //此处在控件高度ok！
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The colors are captured at this point, so a later change to startColor or endColor shows
        // only after the next size change.
        gradientShader = LinearGradient(0f, 0f, w.toFloat(), h.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        //画画时候
        paint.shader = if (isEnabled) gradientShader else null
        super.onDraw(canvas)
    }
}
