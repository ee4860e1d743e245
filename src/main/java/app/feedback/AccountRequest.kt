/*
 * Sends a password change for one account through the client's remote data source and reports
 * progress and outcome as codes posted to the view model's uiState.
 */
package app.feedback

import ui.UiStateHelper

class AccountRequest(
    private val viewModel: AccountViewModel,
    private val account: String,
    private val password: String,
    private val verifyCode: String
) {
    suspend fun send() {
        // -101 is posted before the call and -102 after it on either branch, so the two codes
        // bracket the request.
        UiStateHelper.postError(-101, 0, viewModel.uiState)
        val client = viewModel.clientLazy.value
        client.remoteDataSource.editPassword(
            account,
            verifyCode,
            password,
            client.appId,
            client.deviceIdProvider(),
            client.language,
            "phone-app"
        ).ifSuccess {
            UiStateHelper.postError(8, 0, viewModel.uiState)
        }.ifError {
            // Server error codes go through the view model's postError, which remaps some of them
            // before posting.
            viewModel.postError(code)
        }
        UiStateHelper.postError(-102, 0, viewModel.uiState)
    }
}
