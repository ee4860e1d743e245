/*
 * Cancels the activity view model's coroutine scope, if present, when invoked; the dialog argument
 * is unused.
 */
package com.ellerix.lib_player

import app.ui.banner.CancellableLoadingDialog
import kotlinx.coroutines.cancel

class CancelClickHandler(private val activity: VideoEditActivity): (CancellableLoadingDialog) -> Unit {
    override fun invoke(dialog: CancellableLoadingDialog) {
        activity.viewModel.scope?.cancel()
    }
}
