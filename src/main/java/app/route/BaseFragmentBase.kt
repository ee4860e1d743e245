package app.route

import androidx.fragment.app.Fragment
import app.ui.banner.LoadingDialog

/**
 * Base of the app's fragments: one loading dialog per fragment, shown by showLoading and closed by
 * hideLoading (also when the view goes away).
 */
abstract class BaseFragmentBase : Fragment() {

    private var loadingDialog: LoadingDialog? = null

    /** Shows the loading dialog; cancelable lets back press close it. */
    fun showLoading(cancelable: Boolean) {
        val context = context ?: return
        val dialog = loadingDialog ?: LoadingDialog(context).also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }
}
