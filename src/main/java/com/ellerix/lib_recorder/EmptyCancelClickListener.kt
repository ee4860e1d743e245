/*
 * Supplies a cancel-click callback for CancellableLoadingDialog that does nothing.
 */
package com.ellerix.lib_recorder

import app.ui.banner.CancellableLoadingDialog

object EmptyCancelClickListener : (CancellableLoadingDialog) -> Unit {
    override fun invoke(dialog: CancellableLoadingDialog) {
        // empty
    }
}
