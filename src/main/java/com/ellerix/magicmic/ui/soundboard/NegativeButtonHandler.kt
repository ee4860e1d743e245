/*
 * Shared cancel action for a CommonDialog that only dismisses it.
 */
package com.ellerix.magicmic.ui.soundboard

import app.ui.banner.CommonDialog

object NegativeButtonHandler : Function1<CommonDialog, Unit> {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
