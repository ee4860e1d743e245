package app.controller.tasks

import app.dialog.ConfirmDialog

/**
 * Runs the action of the negative pair; the dialog closes when the action returns true.
 */
class NegativeButtonDismiss(private val action: Pair<String, () -> Any>) : (ConfirmDialog) -> Unit {
    override fun invoke(dialog: ConfirmDialog) {
        if (action.second.invoke() == true) {
            dialog.dismiss()
        }
    }
}
