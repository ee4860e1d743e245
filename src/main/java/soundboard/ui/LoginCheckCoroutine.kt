/*
 * Opens the name-edit sheet through the fragment's parent fragment manager when a user is logged
 * in, and otherwise starts the login screen with the fragment's context.
 */
package soundboard.ui

import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.ui.login.LoginActivity

class LoginCheckCoroutine(private val fragment: SoundboardDialogFragment) {
    suspend fun run() {
        if (UserManager.isUserLogin()) {
            NameEditFragment.show(fragment.parentFragmentManager, 1)
        } else {
            LoginActivity.Launcher.start(fragment.requireContext(), "Soundboard", true)
        }
    }

}
