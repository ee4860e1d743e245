/*
 * RecyclerView adapter base that shows either the subclass's items or a single placeholder row.
 * viewType picks the mode: NORMAL uses computeItemCount and createBinding, while EMPTY and ERROR
 * show one row from the common layouts. The error row's button calls onRetryClick through
 * ClickListener. Binding goes to bindItem, or to bindPayload when a partial update carries
 * payloads.
 */
package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ellerix.common.R
import databinding.ItemRvEmptyBinding
import databinding.ItemRvNetworkErrorBinding

abstract class BaseListAdapter : RecyclerView.Adapter<BaseListAdapter.BindingViewHolder>() {

    companion object {
        const val NORMAL = 0
        const val EMPTY = 1
        const val ERROR = 2
    }

    /**
     * Applies to every position at once, and setting it does not notify the RecyclerView.
     */
    var viewType = NORMAL


    open fun bindPayload(viewBinding: ViewBinding, position: Int, payloads: List<Any>) {}

    final override fun getItemViewType(position: Int): Int {
        return viewType
    }

    final override fun getItemCount(): Int {
        return if (viewType == 0) computeItemCount() else 1
    }

    final override fun onCreateViewHolder(parent: ViewGroup, type: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val vb: ViewBinding = when (type) {
            EMPTY -> {
                val view = inflater.inflate(R.layout.item_rv_empty, parent, false)
                // 记录当前查找的子视图 id，缺失时用于报错
                var missingId = R.id.iv
                // The image view is checked first, and the text view only if the image exists.
                // missingId holds whichever ID was looked up last, so the exception names the
                // first view that was not found.
                val tv = if ((ViewBindings.findChildViewById<ImageView>(view, missingId)) != null) {
                    missingId = R.id.tv
                    ViewBindings.findChildViewById<TextView>(view, missingId)
                } else null
                if (tv == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                ItemRvEmptyBinding(view as LinearLayout, tv)
            }
            ERROR -> {
                val view = inflater.inflate(R.layout.item_rv_network_error, parent, false)
                var missingId = R.id.btn
                val btn = ViewBindings.findChildViewById<TextView>(view, missingId)
                // Each run block updates missingId before its lookup, and || stops at the first
                // null, so the message names the first of btn, iv and tv that is absent.
                if (btn == null
                    || run { missingId = R.id.iv; ViewBindings.findChildViewById<ImageView>(view, missingId) } == null
                    || run { missingId = R.id.tv; ViewBindings.findChildViewById<TextView>(view, missingId) } == null
                ) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                ItemRvNetworkErrorBinding(view as LinearLayout, btn).apply {
                    btn.setOnClickListener(ClickListener(this@BaseListAdapter, ClickListener.RETRY_CLICK))
                }
            }
            else -> {
                // In NORMAL mode every position reports type 0, so createBinding always receives
                // 0. Any viewType other than EMPTY or ERROR also ends up here.
                createBinding(parent, inflater, type)
            }

        }
        return BindingViewHolder(vb)
    }

    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindItem(holder.binding, position)
    }

    final override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            bindItem(holder.binding, position)
        } else {
            // A non-empty payload list skips bindItem entirely, so bindPayload alone updates the
            // row.
            bindPayload(holder.binding, position, payloads)
        }
    }

    abstract fun computeItemCount(): Int

    abstract fun createBinding(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding

    abstract fun bindItem(vb: ViewBinding, position: Int)

    abstract fun onRetryClick()

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
