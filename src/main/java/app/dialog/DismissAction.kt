/*
 * Casts the value to CommonDialog and dismisses it; any other type throws.
 */
package app.dialog

import app.ui.banner.CommonDialog

object DismissAction: (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val dialog = value as CommonDialog
        dialog.dismiss()
    }

}
