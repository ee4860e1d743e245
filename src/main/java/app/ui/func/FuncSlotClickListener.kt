/*
 * Long-click listener for one grid slot that forwards the slot's entity and position to the grid
 * view's long-click callback.
 */
package app.ui.func

import android.view.View
import com.ellerix.pc_controller.bean.FuncSlotItem
import com.ellerix.pc_controller.ui.component.view.FuncGridView

class FuncSlotClickListener(val item: FuncSlotItem, val gridView: FuncGridView, val position: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // An empty slot returns false, so the long click is not consumed.
        val func = item.entity ?: return false
        gridView.itemLongClickListener?.invoke(func, position)
        // Returns true even when no callback is set.
        return true
    }
}
