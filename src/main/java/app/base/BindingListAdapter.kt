/*
 * Adapter over a list of items. The item count is the list size, and each new holder wraps a
 * binding from createBinding. Binding a position passes items[position] to bindItem. viewType is
 * ignored, so every row uses one layout.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingListAdapter<VB : ViewBinding, T>(data: ArrayList<T>) :
    RecyclerView.Adapter<BindingHolder<VB>>() {

    /**
     * Refers to the list passed in, not a copy, so changes made to data appear here once the
     * adapter is notified.
     */
    val items: List<T> = data

    abstract fun bindItem(binding: VB, item: T)

    abstract fun createBinding(parent: ViewGroup, inflater: LayoutInflater): VB

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        bindItem(holder.binding, items[position])
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder<VB> {
        val binding = createBinding(parent, LayoutInflater.from(parent.context))
        return BindingHolder(binding)
    }

}
