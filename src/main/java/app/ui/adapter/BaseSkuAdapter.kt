/*
 * Holds a list of SKUItem rows and tracks which one is selected, reporting the selection through
 * itemClick. setData replaces the rows, asks the subclass's findDefaultIndex for the starting row
 * and reports it with both flags false. selectedItem reads the bean at selectedIndex, or gives
 * null when that index falls outside 0 until itemCount.
 */
package app.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ellerix.magicmic.data.bean.SKUItem
import com.ellerix.membership.api.bean.SKUBean
import purchase.PurchaseResultHandler

abstract class BaseSkuAdapter<VH : RecyclerView.ViewHolder>(
    context: Context,
    itemClick: PurchaseResultHandler
) :
    GenericListAdapter<SKUItem, VH>(context) {
    val itemClick: (Int, SKUBean?, Boolean, Boolean) -> Unit = itemClick
    /**
     * Starts at 1 before any data arrives; setData overwrites it with the subclass's default.
     */
    var selectedIndex = 1 // 默认选中项

    val selectedItem: SKUBean?
        get() {
            val index = selectedIndex
            return if (index in 0 until itemCount) {
                items[index].data
            } else null
        }

    init {
        itemClickCallback = SkuSelectionHandler(this)
    }

    abstract fun findDefaultIndex(listData: ArrayList<SKUItem>): Int

    fun setData(listData: ArrayList<SKUItem>) {
        items.clear()
        items.addAll(listData)
        notifyDataSetChanged()
        val defaultIndex = findDefaultIndex(listData)
        selectedIndex = defaultIndex
        // Runs after selectedIndex is assigned, so the selectedItem passed here already belongs to
        // the new default row.
        itemClick.invoke(defaultIndex, selectedItem, false, false)
    }
}
