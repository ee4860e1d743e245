/*
 * Reports a long press on a slot that has an entity and tells the view whether the press was used.
 */
package app.function.adapter

import android.view.View
import com.ellerix.pc_controller.bean.QuavaTroItem
import com.ellerix.pc_controller.bean.FuncSlotItem

class SlotLongClickListener(
    val position: Int,
    val pageItem: QuavaTroItem,
    val slotItem: FuncSlotItem,
    val adapter: PageAdapter,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // An empty slot returns false, so the long press is not consumed. A filled slot returns
        // true even when no listener is set.
        return slotItem.entity?.let { entity ->
            val index = adapter.pages.indexOf(pageItem)
            adapter.listener?.onSlotLongClick(index, position, entity)
            true
        } ?: false
    }
}
