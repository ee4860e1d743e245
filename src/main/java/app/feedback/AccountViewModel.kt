package app.feedback

import android.text.Editable
import android.text.TextUtils
import androidx.lifecycle.x_2
import com.google.android.gms.analytics.a_2
import com.ellerix.common.utils.UserManager
import java.util.regex.Pattern

class AccountViewModel : BaseViewModel() {
    val uiState = x_2<ErrorMessage>()
    val clientLazy = lazy {
        UserManager.getClient()
    }

    fun isValidEmail(email: Editable?): Boolean {
        return (email?.isNotEmpty() == true) && !TextUtils.isEmpty(email) &&
            Pattern.compile("^[a-z0-9A-Z+-\\\\._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)*\\.)+[a-zA-Z]{2,}$").matcher(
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
            410, 411 -> a_2.e(412, 2131886343, uiState)
            412 -> a_2.e(412, 2131886344, uiState)
            414 -> a_2.e(409, 2131886348, uiState)
            415 -> a_2.e(409, 2131886349, uiState)
            421 -> a_2.e(410, 2131886232, uiState)
            else -> a_2.e(code, 0, uiState)
        }
    }
}
