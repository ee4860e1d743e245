/*
 * Runs when a slot clear is confirmed. It empties the entity at the position in the fragment's
 * gridView, rebinds that slot's view so it redraws, and dismisses the dialog.
 */
package app.dialog

import app.ui.banner.CommonDialog

class ClearSlotAction(private val fragment: FolderChildrenDialog, private val position: Int): (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Throws ClassCastException if the value is not a CommonDialog.
        val dialog = value as CommonDialog
        val selector = fragment.gridView
        val item = selector.itemList.getOrNull(position)
        item?.let {
            it.entity = null
            val childView = selector.childViews.getOrNull(position)
            if (childView != null) {
                selector.bindItem(childView, it)
            }

        }
        dialog.dismiss()
    }

}
