/*
 * Dialog whose view binding is built by hand. It inflates the layout, looks up three required
 * child views and fails at once, naming the first one missing. After that, the window gets a fixed
 * width, the message text is made link-clickable and the button is wired to a cancel handler.
 */
package soundboard.ui

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import androidx.viewbinding.ViewBindings
import com.ellerix.magicmic.R
import app.base.BaseActivity
import app.base.ClickListener
import app.databinding.DialogBinding

class CategoryDialog(mContext: BaseActivity<*>) : BaseBindingDialog<BaseActivity<*>, DialogBinding>(mContext) {
    override fun createBinding(): DialogBinding {
        val view = layoutInflater.inflate(2131558488, null, false)
        // id of the first required child that may be missing
        var id = 2131362667
        val button = ViewBindings.findChildViewById<View>(view, 2131362667) as TextView?
        if (button != null) {
            // Example: if the first lookup succeeds but the second fails, id is 2131362739 when
            // the error is thrown.
            id = 2131362739
            // This second child only has to exist; the binding keeps just the button and the
            // message.
            if (ViewBindings.findChildViewById<View>(view, 2131362739) as TextView? != null) {
                id = 2131362750
                val message = ViewBindings.findChildViewById<View>(view, 2131362750) as TextView?
                if (message != null) {
                    return DialogBinding(view as ConstraintLayout, button, message)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        window?.setLayout(context.resources.getDimensionPixelOffset(R.dimen.dp_345), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Without LinkMovementMethod, clickable spans in the message would not respond to taps.
        binding.message.movementMethod = LinkMovementMethod.getInstance()
        binding.button.setOnClickListener(ClickListener(this, ClickListener.CANCEL_CATEGORY_DIALOG))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
