/*
 * Backs a login screen by checking typed email and password text and running sign-in or
 * registration through helper classes that share its client and uiState. Server error codes become
 * LoginState values with a message resource id, so every outcome reaches the screen through
 * uiState.
 */
package login

import android.text.Editable
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.feedback.BaseViewModel
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UserManager
import ui.UiStateHelper
import java.util.regex.Pattern

class LoginViewModel : BaseViewModel() {

    /**
     * Taken from UserManager on first access only, and both helper classes read the client from
     * here.
     */
    val client by lazy { UserManager.client }

    val uiState = MutableLiveData<LoginState>()

    /** Signs in with the typed email and password; the states go to uiState. */
    suspend fun signIn(password: CharSequence?, email: CharSequence?) {
        SignInCoroutine(this, password, email).execute()
    }

    /** Creates an account, then signs it in; the states go to uiState. */
    suspend fun register(password: CharSequence?, email: CharSequence?, name: String, inviteCode: String) {
        RegisterCoroutine(password, this, email, name, inviteCode).execute()
    }

    fun isEmailValid(email: Editable?): Boolean {
        // A null field becomes an empty string, so it fails the emptiness check below.
        val text = email ?: ""
        MyLog.d("LoginViewModel", "email = $text")
        if (TextUtils.isEmpty(text)) {
            return false
        }
        val pattern =
            Pattern.compile("^[a-z0-9A-Z+\\-._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)*\\.)+[a-zA-Z]{2,}$")
        return pattern.matcher(text).matches()
    }

    fun isPasswordValid(text: CharSequence?): Boolean {
        if (text == null || text.isEmpty()) {
            return false
        }
        // A 5- or 17-character entry, or abc 1234 with its space, is rejected before the pattern
        // runs.
        if (text.length !in 6..16 || text.contains(" ")) {
            return false
        }
        // Only ASCII letters, digits and the listed punctuation pass, so one accented letter fails
        // the whole match.
        val pattern =
            Pattern.compile("[a-zA-Z0-9\\[\\]!\"#\$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+$")
        val matcher = pattern.matcher(text as Editable)
        return matcher.matches()
    }

    companion object {
        // The 2131886xxx values are string resource ids shown with the state.
        fun handleSignInError(viewModel: LoginViewModel, code: Int) {
            val uiState = viewModel.uiState
            // Codes 209 and 409 set the value directly, which LiveData allows only on the main
            // thread, while the others go through UiStateHelper. Some codes map to a different
            // state: 406 gives 412 and 414 gives 409. Unknown codes keep their own number with
            // message id 0.
            when (code) {
                209, 409 -> {
                    uiState.setValue(
                        LoginState(
                            409,
                            2131886342
                        )
                    )
                    Log.d("code", "onSignInError: $code")
                }

                406 -> UiStateHelper.postState(
                    412,
                    2131886341, uiState
                )

                412 -> UiStateHelper.postState(
                    412,
                    2131886344, uiState
                )

                410 -> UiStateHelper.postState(
                    410,
                    2131886343,
                    uiState
                )

                414 -> UiStateHelper.postState(
                    409,
                    2131886348,
                    uiState
                )

                415 -> UiStateHelper.postState(
                    409,
                    2131886349,
                    uiState
                )

                else -> UiStateHelper.postState(code, 0, uiState)
            }
        }
    }
}
