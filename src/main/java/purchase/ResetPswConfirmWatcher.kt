package purchase

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.ellerix.magicmic.ui.activity.ResetPswActivity

class ResetPswConfirmWatcher(private val activity: ResetPswActivity) : TextWatcher {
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
        // Blank input with spaces has them removed and the cursor moved to the end. Tip and submit
        // state are left untouched in this case.
        if (s?.isBlank() == true && s.contains(" ")) {
            activity.vb.etPwdConfirm.setText(s.toString().replace(" ", ""))
            activity.binding.etPwdConfirm.setSelection(activity.binding.etPwdConfirm.length())
        } else {
            // Passwords are cut to 16 characters
            if ((s?.length ?: 0) > 16) {
                // 20 characters become the first 16, with the cursor at 16. setText re-runs this
                // watcher with the shortened text.
                activity.vb.etPwdConfirm.setText(s.toString().substring(0, 16))
                activity.binding.etPwdConfirm.setSelection(16)
            }
            // Any non-blank edit hides the confirm tip and recomputes the submit state.
            activity.setTextVisibility(activity.vb.tvPwdConfirmTip, View.GONE, null)
            activity.updateSubmitState()
        }
    }
}
