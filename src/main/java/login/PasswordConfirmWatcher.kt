/*
 * Text watcher for the confirm-password field: it strips an all-whitespace entry, caps input at 16
 * characters, then hides the confirm tip and rechecks the submit state.
 */
package login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ellerix.magicmic.ui.login.LoginActivity

internal class PasswordConfirmWatcher(private val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Whitespace-only text is replaced without its spaces; the resulting setText call
        // re-enters this watcher, which then runs the else branch.
        if (s?.isBlank() == true && s.contains(" ")) {
            activity.binding.etPwdConfirm.setText(
                s.toString().replace(" ", "")
            )
            activity.binding.etPwdConfirm.setSelection(
                activity.binding.etPwdConfirm.length()
            )
        } else {
            /* 密码最大只能输入16位 */
            if (s?.length ?: 0 > 16) {
                // Pasting 20 characters keeps the first 16 and puts the cursor at 16. This setText
                // re-enters the watcher with 16 characters, so the tip and submit checks below run
                // for both calls.
                activity.binding.etPwdConfirm.setText(
                    s.toString().substring(0, 16)
                )
                activity.binding.etPwdConfirm.setSelection(
                    16
                )
            }
            activity.setTips(activity.binding.tvPwdConfirmTip, View.GONE, null)
            /* 检查是否可以提交 */
            activity.updateSubmitState()
        }
    }
}
