/*
 * Fills an empty banner page frame once the frame is attached to a window, using the layout the
 * adapter picks for the holder's real position, and then unregisters itself.
 */
package app.ui.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

internal class AttachInflateListener(
    private val layout: FrameLayout,
    private val parent: ViewGroup,
    private val adapter: LayoutBannerAdapter<Any>,
    private val holder: RootViewHolder
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // The check is skipped when GlobalLayoutInflateListener has already added the child, so
        // the page is not inflated twice.
        if (layout.childCount == 0) {
            val childView = LayoutInflater.from(parent.context).inflate(
                adapter.getLayoutRes(adapter.getRealPosition(holder.adapterPosition)),
                layout,
                false
            )
            layout.addView(childView)
            layout.removeOnAttachStateChangeListener(this)
        }
    }

    override fun onViewDetachedFromWindow(v: View) = Unit

}
