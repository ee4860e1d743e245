package app.feedback

import androidx.annotation.StringRes

/**
 * One state of the reset-password screen: code picks ResetPswObserver's branch, msg is the string
 * shown under the field for the tip codes (409-412).
 */
data class ErrorMessage(val code: Int, @StringRes val msg: Int)
