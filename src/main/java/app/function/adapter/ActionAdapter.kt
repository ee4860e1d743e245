/*
 * Turns a list of ActionFuncItem entries into RecyclerView rows, each showing an icon, a name and
 * a description. createBinding builds the row binding by hand from an inflated layout. bindItem
 * then fills that binding from items by position and attaches a TriClickListener to the row root.
 */
package app.function.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingAdapter
import app.databinding.ActionItemBinding
import app.ui.adapter.TriClickListener
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ellerix.common.utils.MyLog
import com.ellerix.pc_controller.bean.ActionFuncItem

class ActionAdapter(viewType: Int) : BaseBindingAdapter() {
    /**
     * Rows read this list by position, so a change to it shows up only when the affected rows are
     * bound again.
     */
    val items = ArrayList<ActionFuncItem>()

    var onItemClick: ((ActionFuncItem) -> Unit)? = null

    override fun createBinding(container: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding {
        val view = inflater.inflate(2131558520, container, false)
        // Looks up each child view by id; a missing one is reported by its resource name
        var missingId = 2131362241
        val ivIcon = ViewBindings.findChildViewById<View>(view, 2131362241) as AppCompatImageView?
        if (ivIcon != null) {
            missingId = 2131362672
            val description = ViewBindings.findChildViewById<View>(view, 2131362672) as TextView?
            if (description != null) {
                missingId = 2131362739
                val name = ViewBindings.findChildViewById<View>(view, 2131362739) as TextView?
                if (name != null) {
                    // Reached only when all three child views were found; the root is cast to
                    // ConstraintLayout, so a layout with another root type throws
                    // ClassCastException here.
                    return ActionItemBinding(view as ConstraintLayout, ivIcon, description, name)
                }
            }
        }
        // missingId still holds the id of the first lookup that failed, so the message names that
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        // A position past the end of items leaves the row as it is instead of throwing.
        val item = items.getOrNull(position) ?: return
        // Any other binding type is skipped, so the row keeps whatever it showed before.
        if (binding is ActionItemBinding) {
            val icon=item.icon()
            MyLog.i("icon: $icon")
            icon.show(binding.ivIcon)
            binding.name.text = item.name
            binding.description.text = item.description
            // A new listener is set on each bind, so a recycled row reports the item it shows now,
            // not the one it showed earlier.
            binding.root.setOnClickListener(
                TriClickListener(
                    target = this,
                    payload = item,
                    2
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
