/*
 * Shows the empty-state image while the adapter's item list is empty and hides it otherwise. The
 * check runs again after a full data-change notification and after a range removal.
 */
package app.base

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.adapter.RecordListAdapter

class EmptyViewObserver(
    adapter: RecordListAdapter,
    emptyView: ImageView
) : RecyclerView.AdapterDataObserver() {
    /**
     * The cast lets the observer read the item list through the BindingListAdapter type; only
     * items is used.
     */
    private val adapter: BindingListAdapter<ViewBinding, Any> = adapter as BindingListAdapter<ViewBinding, Any>
    private val emptyView: View = emptyView

    override fun onChanged() {
        super.onChanged()
        if (adapter.items.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Removing rows can empty the list, so visibility is checked again here too.
     */
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        if (adapter.items.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }
}
