/*
 * Caps the list's height by replacing the height spec with an AT_MOST spec of maxHeight whenever
 * maxHeight is positive. Setting maxHeight requests a new layout.
 */
package com.ellerix.magicmic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellerix.magicmic.R

/**
 * RecyclerView that grows with its content up to maxHeight (attribute maxHeight, px; 0 = no
 * limit) and scrolls beyond it.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView).apply {
            maxHeight = getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_maxHeight, 0)
        }.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val limited = if (maxHeight > 0) {
            // Content shorter than maxHeight is measured at its own height. Longer content is
            // measured at maxHeight and scrolls inside it.
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        } else {
            heightSpec
        }
        super.onMeasure(widthSpec, limited)
    }
}
