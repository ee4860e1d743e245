/*
 * Handles a click on a category row by reporting the group first and then moving the highlight to
 * that row.
 */
package app.function.adapter

import android.view.View
import com.ellerix.pc_controller.bean.FuncGroup

class GroupClickListener(
    val adapter: CategoryAdapter,
    val position: Int,
    val group: FuncGroup,
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onGroupSelected?.invoke(group, position)
        // A click on the already selected row still fires the callback but redraws nothing.
        // notifyItemChanged only schedules a rebind, so moving from row 2 to row 5 marks rows 5
        // and 2, and both bind after selectedPosition already reads 5.
        if (adapter.selectedPosition != position) {
            adapter.notifyItemChanged(position)
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.selectedPosition = position
        }
    }

}
