/*
 * Runs one sign-in by posting state 352 and sending the email, encoded password and device code
 * through the session manager. It then posts 512 on success, or passes the error code to
 * LoginViewModel.handleSignInError.
 */
package login

import app.common.XorCodec
import com.ellerix.common.utils.MyLog
import ui.UiStateHelper

class SignInCoroutine(
    private val viewModel: LoginViewModel,
    private val password: CharSequence?,
    private val email: CharSequence?
) {

    suspend fun execute() {
        UiStateHelper.postState(352, 0, viewModel.uiState)
        val pwdStr = XorCodec.xorEncode(password.toString())
        val client = viewModel.client
        val deviceCode = client.deviceIdProvider()
        // signIn receives the encoded password, not the raw one; the session manager stores the
        // signed-in user.
        client.sessionManager
            .signIn(email.toString(), pwdStr, deviceCode)
            .ifSuccess {
                MyLog.d(
                    "LoginViewModel",
                    "success userBean = ${this.data}"
                )
                UiStateHelper.postState(512, 0, viewModel.uiState)
            }.ifError {
                MyLog.d(
                    "LoginViewModel",
                    "sign in fail: ${this.msg}"
                )
                LoginViewModel.handleSignInError(viewModel, this.code)
            }
        // This runs after whichever branch handled the result, so the screen gets 368 after each
        // returned call.
        UiStateHelper.postState(368, 0, viewModel.uiState)
    }
}
