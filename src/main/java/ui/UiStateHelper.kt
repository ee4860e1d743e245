package ui

import androidx.lifecycle.MutableLiveData
import app.feedback.ErrorMessage
import login.LoginState

/**
 * Posts a state (code + string resource) to an account screen's state LiveData. postValue is used
 * so that request coroutines may call it from any thread.
 */
object UiStateHelper {

    @JvmName("postLoginState")
    fun postState(code: Int, stringRes: Int, state: MutableLiveData<LoginState>) {
        state.postValue(LoginState(code, stringRes))
    }

    @JvmName("postLoginError")
    fun postError(code: Int, stringRes: Int, state: MutableLiveData<LoginState>) {
        postState(code, stringRes, state)
    }

    @JvmName("postErrorMessage")
    fun postError(code: Int, stringRes: Int, state: MutableLiveData<ErrorMessage>) {
        state.postValue(ErrorMessage(code, stringRes))
    }
}
