/*
 * Builds a centered dialog with a title, a message and cancel/confirm buttons whose texts and
 * click actions are set through the setter methods before show(). The binding is inflated during
 * construction, so the setters can be called before the dialog is first created. show() hides
 * blank text views and gives the cancel button a plain dismiss if it has no listener yet. Each
 * dismissal after onCreate reports false to dismissCallback.
 */
package app.ui.banner

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.ellerix.common.R
import com.ellerix.common.views.FakeBoldTextView
import databinding.CommonDialogBinding
import androidx.viewbinding.ViewBindings

class CommonDialog(context: Context) : Dialog(context, R.style.dialogstyle) {

    /**
     * Invoked from the dismiss listener set in onCreate, which always passes false, whether the
     * dialog closed by a button, back or tapping outside.
     */
    var dismissCallback: ((Boolean) -> Unit)? = null

    /**
     * Built as a property initializer, so the views exist as soon as the constructor returns and
     * the setters below can write into them before onCreate.
     */
    val binding: CommonDialogBinding = inflateBinding()

    // Inflates the layout and binds its child views, failing on the first one that is missing.
    private fun inflateBinding(): CommonDialogBinding {
        val view = layoutInflater.inflate(R.layout.dialog_common, null, false)
        // id is reassigned before each lookup, so on failure it names the first missing view; e.g.
        // if btn_confirm is absent, the message reports R.id.btn_confirm and the later lookups
        // never run.
        var id = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById<FakeBoldTextView>(view, id)
        if (btnCancel != null) {
            id = R.id.btn_confirm
            val btnConfirm = ViewBindings.findChildViewById<FakeBoldTextView>(view, id)
            if (btnConfirm != null) {
                id = R.id.tv_content
                val tvContent = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvContent != null) {
                    id = R.id.tv_title
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvTitle != null) {
                        // The cast assumes the layout root is a FrameLayout and throws
                        // ClassCastException otherwise.
                        return CommonDialogBinding(view as FrameLayout, btnCancel, btnConfirm, tvContent, tvTitle)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window?.apply {
            setGravity(Gravity.CENTER)
            // MATCH_PARENT width makes the dialog span the screen width, while WRAP_CONTENT height
            // sizes it to its content.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setDimAmount(.6f)
        }
        // Replaces any dismiss listener set before onCreate, so callers should use dismissCallback
        // instead.
        setOnDismissListener {
            dismissCallback?.invoke(false)
        }
    }

    override fun show() {
        // Visibility is decided at show time, so text set after show() is not reflected until the
        // next show(); a title of only spaces counts as blank and is hidden.
        binding.tvTitle.visibility = if (binding.tvTitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.tvContent.visibility = if (binding.tvContent.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // The check keeps a listener installed by setCancelButton, so the default only applies
        // when none was given.
        if (!binding.btnCancel.hasOnClickListeners()) {
            binding.btnCancel.setOnClickListener {
                dismiss()
            }
        }
        super.show()
    }

    fun setTitleText(@StringRes resId: Int) {
        binding.tvTitle.setText(resId)
    }

    fun setContentText(@StringRes resId: Int) {
        binding.tvContent.setText(resId)
    }

    /**
     * The click runs invoke first and then dismiss, so dismissCallback fires after the caller's
     * action.
     */
    fun setCancelButton(@StringRes resId: Int, invoke: (View) -> Unit) {
        binding.btnCancel.setText(resId)
        binding.btnCancel.setOnClickListener {
            invoke(it)
            dismiss()
        }
    }

    fun setConfirmButton(@StringRes resId: Int, invoke: (View) -> Unit) {
        binding.btnConfirm.setText(resId)
        binding.btnConfirm.setOnClickListener {
            invoke(it)
            dismiss()
        }
    }

    /**
     * Same as setConfirmButton but takes a literal string instead of a resource ID.
     */
    fun setConfirmButtonText(text: String, invoke: (View) -> Unit) {
        binding.btnConfirm.text = text
        binding.btnConfirm.setOnClickListener {
            invoke(it)
            dismiss()
        }
    }

    companion object {

        const val DEFAULT_MODE = 0
    }
}
