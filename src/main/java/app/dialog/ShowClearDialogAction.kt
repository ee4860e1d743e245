/*
 * Opens a confirmation dialog for clearing one slot: confirm runs ClearSlotAction for the
 * position, and cancel just dismisses.
 */
package app.dialog

import app.R
import app.ui.banner.CommonDialog

class ShowClearDialogAction(private val fragment: FolderChildrenDialog, private val position: Int): () -> Unit {

    override fun invoke() {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        val dialog = CommonDialog(context)
        dialog.setContentText(R.string.key_confirm_delete_one_arrow)
        dialog.setConfirmButton(R.string.fc_ok) { ClearSlotAction(fragment, position).invoke(dialog) }
        dialog.setCancelButton(R.string.vp_cancel) { DismissAction.invoke(dialog) }
        dialog.show()
    }

}
