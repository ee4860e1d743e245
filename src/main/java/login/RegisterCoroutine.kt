/*
 * Runs one registration by encoding the password and posting state 352 before the network call. On
 * success it posts 513, and on failure it posts an error state to the view model's uiState.
 */
package login

import app.common.XorCodec
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.SpUtils
import ui.UiStateHelper

class RegisterCoroutine(
    private val password: CharSequence?,
    private val viewModel: LoginViewModel,
    private val email: CharSequence?,
    private val name: String,
    private val inviteCode: String
) {

    suspend fun execute() {
        // The password is encoded before state 352 is posted, unlike in sign-in.
        val pwdStr = XorCodec.xorEncode(password.toString())
        UiStateHelper.postState(352, 0, viewModel.uiState)
        val client = viewModel.client
        val deviceCode = client.deviceIdProvider()
        // Register fields in order: email, password, first name, last name, source site, device
        // code; the session manager stores the new user.
        val result = client.sessionManager.signInWithCredentials(
            email.toString(),
            pwdStr,
            name,
            inviteCode,
            SpUtils.Config.elleRixSourceSite,
            deviceCode
        )
        result.ifSuccess {
            MyLog.d(
                "LoginViewModel",
                "register success userInfo = ${this.data}"
            )
            UiStateHelper.postState(513, 0, viewModel.uiState)
        }.ifError {
            MyLog.d(
                "LoginViewModel",
                "register error: ${this.msg}; code = ${this.code}"
            )
            // A 406 here posts state 410 with the same message as sign-in's 406, which
            // handleSignInError would turn into state 412 instead.
            if (406 == this.code) {
                UiStateHelper.postState(
                    410,
                    2131886341,
                    viewModel.uiState
                )
            } else {
                LoginViewModel.handleSignInError(viewModel, this.code)
            }
        }
        // This runs after whichever branch handled the result, so 368 follows 352 once the call
        // returns.
        UiStateHelper.postState(368, 0, viewModel.uiState)
    }
}
