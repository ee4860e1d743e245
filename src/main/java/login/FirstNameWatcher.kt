/*
 * Text watcher for the first-name field: every edit, including clearing it, hides the first-name
 * error tip and asks the activity to re-evaluate the submit button.
 */
package login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ellerix.magicmic.ui.login.LoginActivity

internal class FirstNameWatcher(private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        activity.setTips(activity.binding.tvFirstnameTip, View.GONE, null)
        /* 检查是否可以提交 */
        activity.updateSubmitState()
    }
}
