package app.ui.adapter

import android.view.View
import com.ellerix.magicmic.data.bean.SKUItem

/**
 * Row click of a SKU list: selects the row and reports it as a change. A tap on the row that is
 * already selected is reported as a purchase of it.
 */
class SkuSelectionHandler(private val adapter: BaseSkuAdapter<*>) : (View, SKUItem, Int) -> Unit {
    override fun invoke(view: View, item: SKUItem, position: Int) {
        val isPurchase = adapter.selectedIndex == position
        val previous = adapter.selectedIndex
        adapter.selectedIndex = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        adapter.itemClick.invoke(position, adapter.selectedItem, isPurchase, true)
    }
}
