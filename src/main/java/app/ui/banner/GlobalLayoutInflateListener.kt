/*
 * Does the same one-time page inflation as AttachInflateListener, but on a global layout pass
 * while the frame is still empty, then removes itself from the frame's ViewTreeObserver. Whichever
 * listener runs first adds the child, and the other then finds childCount above 0.
 */
package app.ui.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

internal class GlobalLayoutInflateListener(
    private val layout: FrameLayout,
    private val parent: ViewGroup,
    private val adapter: LayoutBannerAdapter<Any>,
    private val holder: RootViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (layout.childCount == 0) {
            val childView = LayoutInflater.from(parent.context).inflate(
                adapter.getLayoutRes(adapter.getRealPosition(holder.adapterPosition)),
                layout,
                false
            )
            layout.addView(childView)
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
