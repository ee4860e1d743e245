/*
 * Scrolls a RecyclerView automatically: startScroll sets scrolling and posts one message, which
 * ScrollHandler reposts each frame while scrolling stays true.
 */
package app.animation

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView自动滚动
 */
class AutoScroller(
    val view: RecyclerView,
    val speedXY: Pair<Int, Int>
) {

    /** 边缘回弹效果 */
    val bounceAtEdge: Boolean = true

    var scrolling = false

    val handler = ScrollHandler(this, Looper.getMainLooper())

    /**
     * 开始/继续自动滚动
     */
    fun startScroll() {
        // The guard stops a second, parallel message chain from starting.
        if (!scrolling) {
            scrolling = true
            handler.sendEmptyMessage(0)
        }
    }
}
