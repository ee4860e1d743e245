/*
 * Renders FuncItem entries as grid cells with a name, an icon and three badges, and passes icon
 * taps to onItemClick along with the position the cell was bound at. The data sits in a private
 * list that update replaces wholesale before a full refresh. setLocked and setLayoutMode only
 * change fields that binding reads, so they affect only cells bound afterwards.
 */
package app.function.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.R
import app.base.BaseBindingAdapter
import app.base.BaseBindingHolder
import app.databinding.ItemFuncGridBinding
import app.route.AppContextHolder
import com.ellerix.common.utils.MyLog
import com.ellerix.pc_controller.bean.FuncItem

class FuncGridAdapter : BaseBindingAdapter() {

    /**
     * Resolved when the adapter is constructed, so AppContextHolder.context must already be set by
     * then.
     */
    private val iconPadding = AppContextHolder.context.resources.getDimensionPixelSize(R.dimen.dp_8)
    private val itemElevation =
        AppContextHolder.context.resources.getDimension(R.dimen.dp_3)

    private val items = arrayListOf<FuncItem>()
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

    /**
     * 0=图标加内边距，其他值=加阴影
     */
    private var layoutMode = 0

    fun setLayoutMode(mode: Int) {
        this.layoutMode = mode
    }

    var onItemClick: ((FuncItem, Int) -> Unit)? = null

    override fun createBinding(container: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding {
        val v = inflater.inflate(R.layout.item_func, container, false)
        return ItemFuncGridBinding.bind(v)
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        val item = items.getOrNull(position) ?: return
        val b = binding as? ItemFuncGridBinding ?: return

        b.tvName.text = item.name
        item.icon().show(b.ivIcon)

        b.ivIcon.setOnClickListener {
            onItemClick?.invoke(item, position)
        }

        // Mode 0 pads the icon by dp_8 on every side. Any other value clears the VIP badge's
        // padding and raises the icon, the VIP badge and the new badge to dp_3 elevation.
        if (layoutMode == 0) {
            b.ivIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        } else {
            b.ivVp.setPadding(0, 0, 0, 0)
            b.ivIcon.elevation = itemElevation
            b.ivVp.elevation = itemElevation
            b.ivNew.elevation = itemElevation
        }

        b.ivNew.visibility = if (item.new)View.VISIBLE else View.INVISIBLE
        b.ivSubType.visibility = if (item.subType == 1) View.VISIBLE else View.INVISIBLE
        // The VIP badge appears only when the adapter is unlocked and the item's condition is 2.
        // For example, an item with condition 2 stays unbadged while locked is true.
        if (!locked && item.condition == 2){
            b.ivVp.visibility = View.VISIBLE
        }else{
            b.ivVp.visibility = View.INVISIBLE
        }
    }


    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 更新grid data
     *
     * @param items 传入的data
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(items: List<FuncItem>) {
        MyLog.i("Netty", "update: ${items.size} items")
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show until update is called again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
