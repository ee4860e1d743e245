/*
 * A stateless dialog callback that only dismisses the dialog it receives.
 */
package app.voice3

import app.ui.banner.CommonDialog

object DismissDialogAction : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
