package app.dialog

import android.content.DialogInterface

/**
 * Runs [action] whenever the dialog is dismissed.
 */
class DismissListener(private val action: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        action()
    }
}
