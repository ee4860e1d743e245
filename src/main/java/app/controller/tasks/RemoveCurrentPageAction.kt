/*
 * Deletes the pager's current page and notifies the adapter and its page-count listener. It
 * returns true in every case, so the dialog closes.
 */
package app.controller.tasks

import com.ellerix.pc_controller.ui.controller.ControllerActivity

/**
 * Removes the page shown in the pager, then closes the dialog.
 */
class RemoveCurrentPageAction(private val activity: ControllerActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        val adapter = activity.pageAdapter
        val index = activity.binding.pager.currentItem
        // An index outside pages, as with an empty list, leaves everything unchanged.
        if (index in adapter.pages.indices) {
            adapter.pages.removeAt(index)
            adapter.notifyItemRemoved(index)
            adapter.pageCountListener?.onPageCountChanged(adapter.itemCount)
        }
        return true
    }
}
