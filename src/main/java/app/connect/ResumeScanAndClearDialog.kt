/*
 * Resumes continuous scanning and clears the activity's dialog reference only when it still refers
 * to this dialog, so a newer dialog's reference is kept.
 */
package app.connect

import app.dialog.ConfirmDialog
import com.ellerix.pc_controller.ui.connect.ConnectActivity

class ResumeScanAndClearDialog(
    private val activity: ConnectActivity,
    private val dialog: ConfirmDialog,
) : () -> Unit {
    override fun invoke() {
        activity.scannerView.resumeContinuouslyScan()
        if (activity.dialogRef?.get() == dialog) {
            activity.dialogRef?.clear()
            activity.dialogRef = null
        }
    }
}
