/*
 * Forwards a grid cell click to the FuncGridAdapter's onItemClick with the item and position
 * captured at creation, doing nothing when no callback is set.
 */
package app.function.adapter

import android.view.View
import com.ellerix.pc_controller.bean.FuncItem

class FolderItemClickListener(
    val adapter: FuncGridAdapter,
    val item: FuncItem,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onItemClick?.invoke(item, position)
    }
}
