package click

import android.view.View
import com.ellerix.pc_controller.ui.component.view.FuncGridView

/**
 * Click on slot [position] of a [FuncGridView]; kind 1 is a tap on a slot of the grid and passes
 * the slot's entity (null for an empty slot) to the grid's item click listener.
 */
class SlotClickListener(
    private val position: Int,
    private val kind: Int,
    private val gridView: FuncGridView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            val item = gridView.itemList.getOrNull(position) ?: return
            gridView.itemClickListener?.invoke(item.entity, position)
        }
    }
}
