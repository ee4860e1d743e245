/*
 * Reports a slot tap to the PageAdapter's listener with the page's current index, the slot
 * position and the slot's entity, which can be null.
 */
package app.function.adapter

import android.view.View
import com.ellerix.pc_controller.bean.QuavaTroItem
import com.ellerix.pc_controller.bean.FuncSlotItem

class SlotClickListener(
    val position: Int,
    val pageItem: QuavaTroItem,
    val slotItem: FuncSlotItem,
    val adapter: PageAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The page index is looked up at click time, so it stays correct after pages move; it is
        // -1 when no equal page remains.
        val index = adapter.pages.indexOf(pageItem)
        adapter.listener?.onSlotClick(index, position, slotItem.entity)
    }
}
