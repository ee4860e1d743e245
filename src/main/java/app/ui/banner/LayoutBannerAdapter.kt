/*
 * A base banner adapter whose pages start as empty full-size FrameLayouts, filled later with the
 * layout that the subclass returns from getLayoutRes.
 */
package app.ui.banner

import android.view.ViewGroup
import android.widget.FrameLayout
import com.youth.banner.adapter.BannerAdapter

abstract class LayoutBannerAdapter<D>(list: List<D>?) : BannerAdapter<D, RootViewHolder>(list) {
    /**
     * Receives the real data position, not the adapter position.
     */
    abstract fun getLayoutRes(position: Int): Int

    @Suppress("UNCHECKED_CAST")
    final override fun onCreateHolder(parent: ViewGroup, viewType: Int): RootViewHolder {
        val layout = FrameLayout(parent.context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val holder = RootViewHolder(layout)
        // Each page registers both an attach listener and a global-layout listener, and the first
        // to run on the empty frame inflates it.
        layout.addOnAttachStateChangeListener(AttachInflateListener(layout, parent, this as LayoutBannerAdapter<Any>, holder))
        layout.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutInflateListener(layout, parent, this as LayoutBannerAdapter<Any>, holder))
        return holder
    }
}
