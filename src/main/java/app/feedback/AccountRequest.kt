package app.feedback

import com.google.android.gms.analytics.a_2

class AccountRequest(
    private val viewModel: AccountViewModel,
    private val account: String,
    private val password: String,
    private val verifyCode: String
) {
    suspend fun send() {
        // -101 is posted before the request, and -102 after it on both success and error.
        a_2.e(-101, 0, viewModel.uiState)
        val sessionManager = viewModel.clientLazy.value.sessionManager
        val deviceId = sessionManager.config.deviceId()
        sessionManager.service.login(
            account,
            password,
            verifyCode,
            sessionManager.productId,
            deviceId,
            sessionManager.config.locale,
            "phone-app"
        ).ifSuccess {
            a_2.e(8, 0, viewModel.uiState)
        }.ifError {
            // The server code is remapped by postError rather than posted as is.
            viewModel.postError(code)
        }
        a_2.e(-102, 0, viewModel.uiState)
    }
}
