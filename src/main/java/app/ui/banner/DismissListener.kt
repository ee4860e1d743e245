/*
 * Reports a dismissal to the owner's dismissCallback with false, if a callback is set.
 */
package app.ui.banner

import android.content.DialogInterface

internal class DismissListener(private val owner: CommonDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        owner.dismissCallback?.invoke(false)
    }
}
