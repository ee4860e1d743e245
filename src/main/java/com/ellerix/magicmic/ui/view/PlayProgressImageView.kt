/*
 * An image view that, while playing, shades its left part in proportion to playingProgress and
 * draws a white rounded square in the centre. The square also appears when there is no drawable,
 * or when the drawable is a plain white ColorDrawable. setIsPlay switches the mode, and only the
 * stop path clears progress and redraws.
 */
package com.ellerix.magicmic.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.ellerix.common.utils.colorRes
import com.ellerix.common.utils.dimensionRes
import com.ellerix.magicmic.R
import app.route.AppContextHolder

class PlayProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ImageFilterView(context, attrs) {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppContextHolder.appContext().colorRes(R.color.early_gray)
        style = Paint.Style.FILL_AND_STROKE
    }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppContextHolder.appContext().colorRes(R.color.white)
        style = Paint.Style.FILL_AND_STROKE
    }

    private var isPlay = false
    /**
     * Fraction of the width to shade: 0.25 on a 200-pixel view fills x from 0 to 50. Setting it
     * does not redraw, so the caller must invalidate.
     */
    var playingProgress: Float = 0f

    val sizeRatio = 0.36f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemWidth = width
        val itemHeight = height
        if (isPlay) {
            canvas.drawRect(0f, 0f, playingProgress * itemWidth, itemHeight.toFloat(), progressPaint)
        }
        val currentDrawable = drawable
        if (isPlay||currentDrawable == null||(currentDrawable is ColorDrawable && currentDrawable.color == Color.WHITE)) {
            // With sizeRatio 0.36 on a 100 by 100 view, the half sizes are 18, giving a square
            // from 32 to 68 on each axis.
            val halfWidth = (itemWidth * sizeRatio / 2)
            val halfHeight = (itemHeight * sizeRatio / 2)
            val centerX = itemWidth / 2
            val centerY = itemHeight / 2
            val radius = dimensionRes(AppContextHolder.appContext(), R.dimen.dp_4)
            canvas.drawRoundRect(
                centerX.toFloat() - halfWidth, centerY.toFloat() - halfHeight,
                centerX.toFloat() + halfWidth, centerY.toFloat() + halfHeight,
                radius, radius, highlightPaint
            )
        }
    }

    fun setIsPlay(_isPlay: Boolean) {
        isPlay = _isPlay
        // Starting playback does not redraw by itself. Stopping zeroes progress, so the shaded bar
        // disappears.
        if (!isPlay) {
            playingProgress = 0f
            postInvalidate()
        }
    }

}
