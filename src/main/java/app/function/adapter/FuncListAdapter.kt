/*
 * Renders FuncItem entries as list rows with an icon, a name, a state dot and a VIP badge, and
 * reports icon taps through onItemClick. Rows support partial refreshes: payload 0 redraws only
 * the state dot, payload 1 redraws only the VIP badge, and a bind without payloads redraws the
 * whole row.
 */
package app.function.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.R
import app.base.BaseBindingAdapter
import app.base.BaseBindingHolder
import app.databinding.ItemFuncListBinding
import com.ellerix.pc_controller.bean.FuncItem

class FuncListAdapter(data: List<FuncItem>) : BaseBindingAdapter() {
    /**
     * Copied from the constructor's data. The list is public and mutable, so callers that change
     * it must notify the adapter themselves.
     */
    val items = ArrayList<FuncItem>(data)

    @Volatile
    private var locked = false

    /**
     * 为true时不显示VIP标识
     *
     * @param l locked
     */
    fun setLocked(l: Boolean) {
        locked = l
    }

    var onItemClick: ((FuncItem) -> Unit)? = null

    override fun createBinding(container: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding {
        val v = inflater.inflate(R.layout.item_func, container, false)
        return ItemFuncListBinding.bind(v)
    }

    override fun bindItem(binding: ViewBinding, pos: Int) {

        val b = binding as? ItemFuncListBinding ?: return
        val item = items.getOrNull(pos) ?: return

        b.ivIcon.setBackgroundColor(-658945)
        b.tvName.text = item.name
        item.icon().show(b.ivIcon)

        // GONE rather than INVISIBLE, so a row whose state is not 1 reserves no space for the dot.
        b.viewState.visibility = if (item.state == 1)View.VISIBLE else View.GONE

        b.ivIcon.setOnClickListener { onItemClick?.invoke(item) }

        b.ivVp.visibility = if (locked || item.condition != 2) View.INVISIBLE else View.VISIBLE
    }


    override fun onBindViewHolder(holder: BaseBindingHolder, pos: Int, payloads: MutableList<Any>) {
        // Partial updates skip bindItem. Payloads other than 0 or 1 are ignored, and a stale
        // position or a different binding type leaves the row unchanged.
        if (payloads.isNotEmpty()) {
            val item = items.getOrNull(pos) ?: return
            val b = holder.binding as? ItemFuncListBinding ?: return
            for (p in payloads) {
                if (p == 0) {
                    b.viewState.visibility = if (item.state == 1) View.VISIBLE else View.GONE
                } else if (p == 1) {
                    b.ivVp.visibility = if (locked || item.condition != 2) View.INVISIBLE else View.VISIBLE
                }
            }
        } else {
            super.onBindViewHolder(holder, pos, payloads)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
