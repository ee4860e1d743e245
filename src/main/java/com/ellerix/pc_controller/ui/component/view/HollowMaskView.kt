/*
 * Fills the whole view with a translucent colour except for a centred rectangular hole. The colour
 * and hole size come from the HollowMaskView attributes, with 500px defaults. onMeasure recomputes
 * the hole from the measured size, and onDraw clips it out before filling.
 */
package com.ellerix.pc_controller.ui.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import com.ellerix.magicmic.R

class HollowMaskView : View {

    /**
     * Empty until the first onMeasure, then recomputed on every measure pass.
     */
    private val hollowRect: Rect = Rect()
    private var maskWidth = 500
    private var maskHeight = 500
    private var maskColor = 0x55000000

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.HollowMaskView).apply {
            maskColor = getColor(R.styleable.HollowMaskView_maskColor, 0x55000000)
            maskWidth = getDimensionPixelSize(R.styleable.HollowMaskView_hollowWidth, 500)
            maskHeight = getDimensionPixelSize(R.styleable.HollowMaskView_hollowHeight, 500)
            // The TypedArray is recycled only after all three values are read.
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The DIFFERENCE clip excludes the hole, so drawColor paints only the area around it.
        canvas.clipRect(hollowRect, Region.Op.DIFFERENCE)
        canvas.drawColor(maskColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = measuredWidth
        val h = measuredHeight
        val maskW = maskWidth
        val maskH = maskHeight
        hollowRect.apply {
            // The hole is centred on the view. For a width of 1080 and a hole width of 500, left
            // is 290 and right is 790. A hole wider than the view gives a negative left.
            left = (w - maskW) / 2
            right = (w + maskW) / 2
            top = (h - maskH) / 2
            bottom = (h + maskH) / 2
        }
    }
}
