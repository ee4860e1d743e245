package ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.feedback.ErrorMessage
import login.LoginState

/**
 * Posts a state (code + string resource) to an account screen's state LiveData from any thread.
 * Every state reaches the observers in order: a request posts several in a row (start, result,
 * end), which LiveData.postValue would merge into the last one.
 */
object UiStateHelper {

    private val main = Handler(Looper.getMainLooper())

    private fun <T> deliver(state: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) state.value = value else main.post { state.value = value }
    }

    @JvmName("postLoginState")
    fun postState(code: Int, stringRes: Int, state: MutableLiveData<LoginState>) {
        deliver(state, LoginState(code, stringRes))
    }

    @JvmName("postLoginError")
    fun postError(code: Int, stringRes: Int, state: MutableLiveData<LoginState>) {
        postState(code, stringRes, state)
    }

    @JvmName("postErrorMessage")
    fun postError(code: Int, stringRes: Int, state: MutableLiveData<ErrorMessage>) {
        deliver(state, ErrorMessage(code, stringRes))
    }
}
