package app.controller.tasks

import android.app.Dialog
import com.ellerix.pc_controller.ui.controller.ControllerActivity

/**
 * Run when a tip dialog is dismissed: forgets it, unless a newer dialog has taken its place.
 */
class ClearDialogReference(
    private val activity: ControllerActivity,
    private val dialog: Dialog,
) : () -> Unit {
    override fun invoke() {
        if (activity.dialogRef?.get() == dialog) {
            activity.dialogRef?.clear()
            activity.dialogRef = null
        }
    }
}
