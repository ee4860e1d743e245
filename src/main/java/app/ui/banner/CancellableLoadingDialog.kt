/*
 * A modal loading dialog with a message line and a cancel button, built on a view binding. The
 * binding is created in init, so setMessage and setProgressVisible can be called before show().
 * onCreate then sets the content view, stops back-press and outside-touch cancel, and wires the
 * button to onCancelListener.
 */
package app.ui.banner

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.databinding.LoadingDialogBinding
import androidx.viewbinding.ViewBindings
import com.ellerix.common.R

class CancellableLoadingDialog(context: AppCompatActivity) : Dialog(context, R.style.dialogstyle) {
    val binding: LoadingDialogBinding

    /**
     * Called with this dialog when the cancel button is tapped. The dialog does not dismiss
     * itself, so the listener has to do that.
     */
    var onCancelListener: ((CancellableLoadingDialog) -> Unit)? = null

    init {
        // Inflate the layout and look up every required child view; fail with the id of the first missing one
        val view = layoutInflater.inflate(R.layout.dialog_cancellable_loading, null, false)
        var missingId = R.id.btn_cancel
        var inflated: LoadingDialogBinding? = null
        val btnCancel = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (btnCancel != null) {
            missingId = R.id.iv_icon
            // The ProgressBar only has to exist. The binding keeps the root, the cancel button and
            // the message view.
            if (ViewBindings.findChildViewById<ProgressBar>(view, missingId) != null) {
                missingId = R.id.tv_msg
                val tvMsg = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (tvMsg != null) {
                    inflated = LoadingDialogBinding(view as FrameLayout, btnCancel, tvMsg)
                }
            }
        }
        binding = inflated
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Changes the visibility of the cancel button. GONE also removes the button's space from the
     * layout.
     */
    fun setProgressVisible(visible: Boolean) {
        binding.btnCancel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMessage(msg: String) {
        binding.tvMsg.text = msg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(binding.root)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        window?.apply {
            setGravity(Gravity.CENTER)
            attributes.width = FrameLayout.LayoutParams.MATCH_PARENT
            attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT
        }
        binding.btnCancel.setOnClickListener {
            it.run {
                onCancelListener?.invoke(this@CancellableLoadingDialog)
            }
        }
    }
}
