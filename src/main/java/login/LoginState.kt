/*
 * Value posted to the login UI: a result code plus the string resource to show for it.
 */
package login

import androidx.annotation.StringRes

data class LoginState(val type: Int, @StringRes val stringRes: Int)
