/*
 * Turns ErrorMessage codes from ResetPswActivity's reset flow into UI changes. Codes -102 and -101
 * drive the loading indicator and -1 reports a network error. Codes 8 and 10 show fixed messages.
 * Codes 409 to 412 show the server's text under the matching field. Operation 0 instead hands each
 * value straight to the stored function.
 */
package purchase

import android.view.View
import androidx.lifecycle.Observer
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.ResetPswActivity
import app.feedback.ErrorMessage

// operation 0 forwards the value to a FeedBackActivity callback; any other operation handles ResetPswActivity results
class ResetPswObserver(private val payload: Any, private val operation: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (operation) {
            0 -> {
                val function = payload as (Any?) -> Unit
                function(value)
            }
            else -> {
                val activity = payload as ResetPswActivity
                val message = value as ErrorMessage
                val code = message.code
                when (code) {
                    -102 -> activity.hideLoading()
                    -101 -> activity.showLoading(false)
                    -1 -> activity.showMessage(activity.getString(R.string.title_internet_error))
                    // Code 8 is the reset success: the confirmation is shown and then the screen
                    // closes.
                    8 -> {
                        activity.showMessage(activity.getString(R.string.text_reset_success))
                        activity.finish()
                    }
                    10 -> activity.showMessage(activity.getString(R.string.mgs_required))
                    else -> {
                        val msg = message.msg
                        val binding = activity.binding

                        // Codes 409 (password), 410 (verification code), 411 (password
                        // confirmation) and 412 (email) each reveal their tip view with the
                        // server's msg. Any other code is ignored.
                        when (code) {
                            409 -> activity.setTextVisibility(binding.tvPwdTip, View.VISIBLE, msg)
                            410 -> activity.setTextVisibility(binding.tvCodeTip, View.VISIBLE, msg)
                            411 -> activity.setTextVisibility(binding.tvPwdConfirmTip, View.VISIBLE, msg)
                            412 -> activity.setTextVisibility(binding.tvEmailTip, View.VISIBLE, msg)
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }
}
