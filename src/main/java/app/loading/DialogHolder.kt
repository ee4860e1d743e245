package app.loading

import app.route.SoundEditView
import app.ui.banner.LoadingDialog

class DialogHolder {
    var dialog: LoadingDialog? = null

    fun SoundEditView.show() {
        // Built once from the first view, then reused on later calls.
        if (dialog == null) dialog = LoadingDialog(this)
        dialog?.setCancelable(false)
        dialog?.show()
    }

}
