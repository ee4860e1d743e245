/*
 * Shows a confirm/cancel dialog for UserInfoActivity and passes each button tap to the
 * ConfirmListener given at construction. The dialog does not close itself on either tap, so the
 * listener decides when to dismiss it.
 */
package soundboard.ui

import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.databinding.ConfirmDialogBinding
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.UserInfoActivity

class ConfirmDialog(context: UserInfoActivity, val listener: ConfirmListener) :
    BaseBindingDialog<UserInfoActivity, ViewBinding>(context) {

    companion object {
        const val DEFAULT_CODE = 0
    }

    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

    override fun createBinding(): ViewBinding {
        return ConfirmDialogBinding.bind(layoutInflater.inflate(R.layout.confirm_dialog, null, false))
    }

    override fun setupViews() = (binding as ConfirmDialogBinding).run {
        itemCancel.setOnClickListener { listener.onCancel() }
        itemConfirm.setOnClickListener { listener.onConfirm() }
        window?.setWindowAnimations(R.style.dialog_fade_anim)
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The safe calls above give Unit?, so this keeps the expression-bodied override typed as
        // Unit.
        Unit
    }
}
