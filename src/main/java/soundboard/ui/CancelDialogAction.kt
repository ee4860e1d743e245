/*
 * Reusable dialog action that only dismisses the dialog it receives.
 */
package soundboard.ui

import app.ui.banner.CommonDialog

object CancelDialogAction : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
