package app.feedback

import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import ui.UiStateHelper
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import java.util.regex.Pattern

class AccountViewModel : BaseViewModel() {
    val uiState = MutableLiveData<ErrorMessage>()
    val clientLazy = lazy {
        UserManager.client
    }

    fun isValidEmail(email: Editable?): Boolean {
        return (email?.isNotEmpty() == true) && !TextUtils.isEmpty(email) &&
            Pattern.compile("^[a-z0-9A-Z+\\-._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)*\\.)+[a-zA-Z]{2,}$").matcher(
                email
            ).matches()
    }

    fun isValidPassword(pwd: Editable?): Boolean {
        // Passwords must be 6 to 16 characters with no spaces, using only ASCII letters, digits
        // and the listed symbols. "abc12" fails on length.
        if (pwd?.isNotEmpty() == true && pwd.length in 6..16 && !pwd.contains(" ") &&
            Pattern.compile("[a-zA-Z0-9\\[\\]!\"#$%&'()*+,-./:;<=>?@\\\\^_`{|}~]+$")
                .matcher(pwd).matches()
        ) {
            return true
        }
        return false
    }

    fun postError(code: Int) {
        // 410 and 411 share one mapping. Unlisted codes pass through unchanged with 0.
        when (code) {
            410, 411 -> UiStateHelper.postError(412, 2131886343, uiState)
            412 -> UiStateHelper.postError(412, 2131886344, uiState)
            414 -> UiStateHelper.postError(409, 2131886348, uiState)
            415 -> UiStateHelper.postError(409, 2131886349, uiState)
            421 -> UiStateHelper.postError(410, 2131886232, uiState)
            else -> UiStateHelper.postError(code, 0, uiState)
        }
    }

    /**
     * Checks the email before a reset code is requested; an empty or malformed address posts the
     * matching email tip (412) and returns false.
     */
    fun checkEmail(email: Editable?): Boolean {
        if (email.isNullOrEmpty()) {
            UiStateHelper.postError(412, R.string.account_reset_hint_email_tip, uiState)
            return false
        }
        if (!isValidEmail(email)) {
            UiStateHelper.postError(412, R.string.account_reset_email_tip, uiState)
            return false
        }
        return true
    }

    /**
     * Asks the account server to mail a verification code to email. -101 / -102 open and close
     * the loading state as in AccountRequest; success posts 10 (code sent), a server error is
     * mapped by postError.
     */
    suspend fun sendResetCode(email: Editable?) {
        UiStateHelper.postError(-101, 0, uiState)
        val client = clientLazy.value
        client.remoteDataSource.unsubscribeEmail(
            email.toString(),
            null,
            RESET_PASSWORD_CODE_TYPE,
            client.appId,
            client.deviceIdProvider(),
            client.language,
            "phone-app"
        ).ifSuccess {
            UiStateHelper.postError(10, 0, uiState)
        }.ifError {
            postError(code)
        }
        UiStateHelper.postError(-102, 0, uiState)
    }

    companion object {
        /** The verification-code type of the send-code call that asks for a password reset code. */
        const val RESET_PASSWORD_CODE_TYPE = 2
    }
}
