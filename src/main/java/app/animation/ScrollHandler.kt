package app.animation

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * RecyclerView自动滚动的Handler
 */
class ScrollHandler(
    private val owner: AutoScroller,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (owner.scrolling) {
            val xy = owner.speedXY
            val rv = owner.view

            /*能继续滚动则按速度滚动，否则开启回弹时滚回起点，未开启则不动*/
            val x = when {
                rv.canScrollHorizontally(xy.first) -> xy.first
                // With bounce on, scrolling by minus the offset at an edge brings it back to zero.
                owner.bounceAtEdge -> -rv.computeHorizontalScrollOffset()
                else -> 0
            }
            val y = when {
                rv.canScrollVertically(xy.second) -> xy.second
                owner.bounceAtEdge -> -rv.computeVerticalScrollOffset()
                else -> 0
            }

            rv.scrollBy(x, y)
            // Posts itself again one frame (16 ms) later, so it steps speedXY pixels a frame until
            // scrolling is false.
            sendEmptyMessageDelayed(0, 16)
        }
    }
}
