/*
 * Shows a list of FuncCategory rows, each with an icon and a name, and reports taps through
 * onCategoryClick. Assigning categories does not notify the adapter, so a caller that replaces the
 * list must trigger a refresh itself.
 */
package app.function.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.R
import app.base.BaseBindingAdapter
import app.databinding.ItemFuncCategoryBinding
import com.ellerix.pc_controller.bean.FuncCategory

class FuncCategoryAdapter : BaseBindingAdapter() {

    var categories: List<FuncCategory>? = null
    var onCategoryClick: ((FuncCategory) -> Unit)? = null

    override fun createBinding(container: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding {
        val v = inflater.inflate(R.layout.item_func_category, container, false)
        return ItemFuncCategoryBinding.bind(v)
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        // A null list or an index past its end leaves the row unbound instead of throwing.
        val category = categories?.getOrNull(position) ?: return
        val b = binding as? ItemFuncCategoryBinding ?: return

        category.icon().show(b.ivIcon)
        b.tvName.text = category.name
        b.root.setOnClickListener { onCategoryClick?.invoke(category) }
    }

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }
}
