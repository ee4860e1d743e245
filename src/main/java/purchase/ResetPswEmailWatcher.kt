package purchase

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ellerix.magicmic.ui.activity.ResetPswActivity

class ResetPswEmailWatcher(private val activity: ResetPswActivity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Blank input with spaces has them stripped and the cursor put at the end. The tip and
        // submit state stay unchanged then.
        if (s?.isBlank() == true && s.contains(" ")) {
            activity.vb.etEmail.setText(s.toString().replace(" ", ""))
            activity.binding.etEmail.setSelection(activity.binding.etEmail.length())
        } else {
            // Non-blank edits hide the email tip; no length limit applies to this field.
            activity.setTextVisibility(activity.vb.tvEmailTip, View.GONE, null)
            activity.updateSubmitState()
        }
    }
}
