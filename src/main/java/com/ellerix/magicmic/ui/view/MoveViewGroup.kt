/*
 * A ConstraintLayout that reports finger drags as raw screen-coordinate deltas through
 * onMoveListener, and outside touches through onTouchOutSide. The DOWN, MOVE and UP branches of
 * onInterceptTouchEvent share the last and down positions, so DOWN must be seen first for the
 * deltas to be right.
 */
package com.ellerix.magicmic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class MoveViewGroup(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    val touchSlop = 1f

    var lastRawY = 0f
    var lastRawX = 0f

    var downRawX = 0f
    var downRawY = 0f

    var onMoveListener: ((Float, Float) -> Unit)? = null

    var onTouchOutSide: ((viewGroup:View) -> Unit)? = null

    init {
        ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_OUTSIDE) {
            onTouchOutSide?.invoke(this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                val deltaAbsX = abs(downRawX - ev.rawX)
                val deltaAbsY = abs(downRawY - ev.rawY)

                // A release counts as a drag only when both axes moved more than touchSlop.
                // Returning true then takes the UP, so children get a cancel instead of a click.
                if (deltaAbsX > touchSlop && deltaAbsY > touchSlop) {
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates keep the deltas correct even when the listener moves this view.
                onMoveListener?.invoke(
                    ev.rawX - lastRawX, ev.rawY - lastRawY)
                lastRawX = ev.rawX
                lastRawY = ev.rawY
            }
            MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX
                lastRawY = ev.rawY
                downRawY = ev.rawY
                downRawX = ev.rawX
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

}
