/*
 * Runs the pair's callback before dismissing the dialog; only the pair's second element is used.
 */
package app.connect

import app.dialog.ConfirmDialog

class PositiveButtonAction(
    private val buttonAction: Pair<String, () -> Unit>,
) : (ConfirmDialog) -> Unit {
    override fun invoke(dialog: ConfirmDialog) {
        buttonAction.second.invoke()
        dialog.dismiss()
    }
}
