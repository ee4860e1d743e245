/*
 * Bridges a visibility toggle callback to the confirm-password field, showing or masking its text
 * as the Boolean says.
 */
package login

import com.ellerix.magicmic.ui.login.LoginActivity

internal class ConfirmPasswordToggleListener(private val activity: LoginActivity) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        activity.binding.etPwdConfirm.setPasswordVisible(visible)
    }
}
