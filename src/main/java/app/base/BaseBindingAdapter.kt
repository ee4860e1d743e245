/*
 * Base RecyclerView adapter whose holders wrap an untyped ViewBinding. onCreateViewHolder gets a
 * binding from the subclass through createBinding and wraps it in a BaseBindingHolder. Both bind
 * paths hand that binding and the position to bindItem.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter :
    RecyclerView.Adapter<BaseBindingHolder>() {
    abstract fun bindItem(binding: ViewBinding, position: Int)
    abstract fun createBinding(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding

    final override fun onBindViewHolder(holder: BaseBindingHolder, position: Int) {
        bindItem(holder.binding, position)
    }

    override fun onBindViewHolder(
        holder: BaseBindingHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload list rebinds nothing here, so partial updates are dropped unless a
        // subclass overrides this method, which is not final.
        if (payloads.isEmpty()) {
            bindItem(holder.binding, position)
        }
    }

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseBindingHolder {
        val binding = createBinding(parent, LayoutInflater.from(parent.context), viewType)
        return BaseBindingHolder(binding)
    }
}
