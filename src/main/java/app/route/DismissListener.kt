package app.route

import android.content.DialogInterface
import app.ui.banner.LoadingDialog
import soundboard.ui.SoundboardDialogFragment

/**
 * Forgets the sheet's loading dialog once it is dismissed, so the next remove shows a new one.
 */
class DismissListener(
    private val owner: SoundboardDialogFragment,
    private val dialog: LoadingDialog,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface) {
        if (owner.loadingDialog === dialog) {
            owner.loadingDialog = null
        }
    }
}
