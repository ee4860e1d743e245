/*
 * Re-evaluates ResetPswActivity's submit state after every edit to a watched field; the before and
 * during callbacks do nothing.
 */
package purchase

import android.text.Editable
import android.text.TextWatcher
import com.ellerix.magicmic.ui.activity.ResetPswActivity

class ResetPswTextWatcher(private val activity: ResetPswActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.updateSubmitState()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
