package app.route

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ui.banner.LoadingDialog

/**
 * Base activity of the app's screens. A screen that builds its binding in initViewBinding gets it
 * set as content in onCreate, then initView; getBinding returns it. The loading dialog is shared
 * by showLoading / hideLoading / dismissLoading.
 */
abstract class AppConstants : AppCompatActivity() {

    private var contentBinding: ViewBinding? = null

    private var loadingDialog: LoadingDialog? = null

    /** The screen's binding, or null when a subclass sets its content itself (BaseActivity). */
    open fun initViewBinding(): ViewBinding? = null

    /** Called after the binding from initViewBinding has been set as content. */
    open fun initView(savedInstanceState: Bundle?) {
    }

    open fun getBinding(): ViewBinding =
        contentBinding ?: throw IllegalStateException("binding is read before onCreate set it")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = initViewBinding() ?: return
        contentBinding = binding
        setContentView(binding.root)
        initView(savedInstanceState)
    }

    /** Shows the loading dialog (one per activity); cancelable lets back press close it. */
    fun showLoading(cancelable: Boolean) {
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        if (!dialog.isShowing) dialog.show()
    }

    /** Hides the loading dialog; it is kept for the next showLoading. */
    fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** Dismisses the loading dialog and drops it. */
    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
