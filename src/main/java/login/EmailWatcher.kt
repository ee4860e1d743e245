/*
 * Text watcher for the email field that clears its error tip and rechecks whether the form can be
 * submitted after each edit.
 */
package login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ellerix.magicmic.ui.login.LoginActivity

internal class EmailWatcher(private val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Only text made entirely of whitespace with a space in it is rewritten; setText re-enters
        // this watcher, so "  " becomes "", which then takes the else branch and clears the tip.
        if (s?.isBlank() == true && s.contains(" ")) {
            activity.binding.etEmail.setText(
                s.toString().replace(" ", "")
            )
            activity.binding.etEmail.setSelection(
                activity.binding.etEmail.length()
            )
        } else {
            activity.setTips(activity.binding.tvEmailTip, View.GONE, null)
            /* 检查是否可以提交 */
            activity.updateSubmitState()
        }
    }
}
