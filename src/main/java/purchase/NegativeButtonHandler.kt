/*
 * A dialog callback that only dismisses the dialog it is given.
 */
package purchase

import app.ui.banner.CommonDialog

internal object NegativeButtonHandler : Function1<CommonDialog, Unit> {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
