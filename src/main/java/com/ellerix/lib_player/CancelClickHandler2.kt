/*
 * Callback for a cancellable loading dialog that cancels the activity view model's coroutine
 * scope, if that scope exists.
 */
package com.ellerix.lib_player

import app.ui.banner.CancellableLoadingDialog
import kotlinx.coroutines.cancel

class CancelClickHandler2(private val activity: VoiceEdit2Activity) :
    (CancellableLoadingDialog) -> Unit {
    override fun invoke(dialog: CancellableLoadingDialog) {
        activity.viewModel.scope?.cancel()
    }
}
