package app.controller.tasks

import com.ellerix.pc_controller.ui.controller.ControllerActivity

/**
 * Empties slot [index] of page [page], then closes the dialog.
 */
class UpdatePageRangeAction(
    private val activity: ControllerActivity,
    private val page: Int,
    private val index: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.pageAdapter.updateSlot(page, index, null)
        return true
    }
}
