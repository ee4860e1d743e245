/*
 * Creates a LoadingDialog on the first show, reuses it afterwards, and makes it non-cancelable
 * each time.
 */
package app.loading

import app.route.SoundEditView
import app.ui.banner.LoadingDialog

class DialogHolder {
    var dialog: LoadingDialog? = null

    fun show(view: SoundEditView<*>) {
        if (dialog == null) dialog = LoadingDialog(view)
        dialog?.setCancelable(false)
        dialog?.show()
    }

}
