package login

import com.ellerix.magicmic.ui.login.LoginActivity

/**
 * Drives masking of the password field only; the confirm field has its own listener.
 */
internal class PasswordToggleListener(private val activity: LoginActivity) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        activity.binding.etPwd.setPasswordVisible(visible)
    }
}
