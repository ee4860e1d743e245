/*
 * Keeps the reset-password field and its confirm field in step as the user types. It strips spaces
 * from input made only of spaces, caps the password at 16 characters, hides the password tip and
 * recomputes submit state. When the confirm field has text, it then either hides the confirm tip
 * or posts a mismatch error. Only afterTextChanged does any work.
 */
package purchase

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.ResetPswActivity

import app.feedback.ErrorMessage

class ResetPswPasswordWatcher(private val activity: ResetPswActivity) : TextWatcher {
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
        // This branch does not stop the steps below, so input made only of spaces also goes
        // through the length check, the tip update and the submit-state update.
        if (s?.isBlank() == true && s.contains(" ")) {
            activity.vb.etPwd.setText(s.toString().replace(" ", ""))
            activity.binding.etPwd.setSelection(activity.binding.etPwd.length())
        }
        // Passwords are cut to 16 characters
        if ((s?.length ?: 0) > 16) {
            // For example, 20 typed characters are replaced by their first 16, and the cursor then
            // moves to the end at index 16.
            activity.vb.etPwd.setText(s.toString().substring(0, 16))
            activity.binding.etPwd.setSelection(activity.binding.etPwd.length())
        }
        activity.setTextVisibility(activity.vb.tvPwdTip, View.GONE, null)
        activity.updateSubmitState()
        // Both fields' current text is read, so the comparison sees any trimming done above. An
        // empty confirm field skips both outcomes.
        if (activity.binding.etPwdConfirm.text.toString().isNotEmpty()) {
            if (activity.binding.etPwdConfirm.text.toString() == activity.binding.etPwd.text.toString()) {
                activity.setTextVisibility(
                    activity.binding.tvPwdConfirmTip,
                    View.GONE,
                    null
                )
                activity.updateSubmitState()
            } else if (activity.binding.etPwdConfirm.text.toString().isNotEmpty() && activity.binding.etPwdConfirm.text.toString() != activity.binding.etPwd.text.toString()) {
                // A mismatch posts error 411 through uiState instead of showing the confirm
                // tip.
                activity.viewModel.uiState.value = ErrorMessage(411, R.string.different_password)
                activity.updateSubmitState()
            }
        }
    }
}
