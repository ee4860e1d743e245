/*
 * Text watcher for the password field that normalizes input like the confirm watcher, then keeps
 * the confirm field's tip in step with the new password.
 */
package login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.login.LoginActivity

internal class PasswordWatcher(private val activity: LoginActivity) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Unlike the confirm watcher, the 16-character check below still runs after this rewrite,
        // and the rewrite's setText re-enters this method first.
        if (s?.isBlank() == true && s.contains(" ")) {
            activity.binding.etPwd.setText(s.toString().replace(" ", ""))
            activity.binding.etPwd.setSelection(activity.binding.etPwd.length())
        }
        /* 密码最大只能输入16位 */
        if (s?.length ?: 0 > 16) {
            activity.binding.etPwd.setText(s.toString().substring(0, 16))
            activity.binding.etPwd.setSelection(activity.binding.etPwd.length())
        }
        activity.setTips(activity.binding.tvPwdTip, View.GONE, null)
        /* 检查是否可以提交 */
        activity.updateSubmitState()
        // Runs on every password edit. If confirm is non-empty and equal, its tip is hidden. If
        // confirm is non-empty and different, for example password abcd with confirm abc, state
        // 304 is posted for LoginStateObserver to track and show. An empty confirm changes
        // nothing.
        if (activity.binding.etPwdConfirm.text.toString().isNotEmpty() && activity.binding.etPwdConfirm.text.toString() == activity.binding.etPwd.text.toString()) {
            activity.setTips(activity.binding.tvPwdConfirmTip, View.GONE, null)
            activity.updateSubmitState()
        } else if (activity.binding.etPwdConfirm.text.toString()
                .isNotEmpty() && activity.binding.etPwdConfirm.text.toString() != activity.binding.etPwd.text.toString()
        ) {
            activity.viewModel.uiState.value = LoginState(304,R.string.login_password_confirm_invalidate)
            activity.updateSubmitState()
        }
    }
}
