/*
 * Shows function groups as a selectable category list, one row per FuncGroup with its category's
 * icon and name. bindItem marks the row at selectedPosition as selected and gives every row a
 * GroupClickListener. That listener reports the click through onGroupSelected and moves
 * selectedPosition, which this adapter and the listener both read and write.
 */
package app.function.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseBindingAdapter
import app.databinding.ItemFuncCategoryBinding
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ellerix.pc_controller.bean.FuncGroup

class CategoryAdapter : BaseBindingAdapter() {

    var onGroupSelected: ((FuncGroup, Int) -> Unit)? = null

    val items = ArrayList<FuncGroup>()

    /**
     * Starts at the first row and is not checked against items; with an empty list no row is
     * selected.
     */
    var selectedPosition = 0

    override fun createBinding(
        container: ViewGroup,
        inflater: LayoutInflater,
        viewType: Int
    ): ViewBinding {
        val view = inflater.inflate(2131558531, container, false)
        // Looks up each child view by id; a missing one is reported by its resource name
        var missingId = 2131362241
        val ivIcon = ViewBindings.findChildViewById<View>(view, 2131362241) as ImageView?
        if (ivIcon != null) {
            missingId = 2131362708
            val name = ViewBindings.findChildViewById<View>(view, 2131362708) as TextView?
            if (name != null) {
                return ItemFuncCategoryBinding(view as LinearLayout, ivIcon, name)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        // Positions beyond items are skipped, leaving the row unchanged.
        val group = items.getOrNull(position) ?: return
        val category = group.category
        if (binding is ItemFuncCategoryBinding) {
            category.icon().show(binding.ivIcon)
            binding.tvName.text = category.name
            // Selection is drawn only through the root's selected state, so a row changes its look
            // only when it is bound again.
            val selected = selectedPosition == position
            binding.root.isSelected = selected
            // The listener keeps the position from this bind, which is what it compares with
            // selectedPosition.
            binding.root.setOnClickListener(GroupClickListener(this, position, group))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
