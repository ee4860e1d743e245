/*
 * Gates saving a sound on login. A logged-out user is sent to the login screen. Otherwise the view
 * model creates a sound when a cached file path exists, or updates the selected sound. When both
 * are null, nothing happens.
 */
package com.ellerix.magicmic.ui.soundboard

import androidx.lifecycle.viewModelScope
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.ui.login.LoginActivity
import kotlinx.coroutines.launch

class SoundEffectEditLoginCoroutine(private val activity: SoundEffectEditActivity) {
    suspend operator fun invoke() {

        if (!UserManager.isUserLogin()) {
            LoginActivity.Launcher.start(activity, "2", true)
            return
        }

        val viewModel = activity.viewModel

        if (viewModel.cachedFilePath != null)
            viewModel.viewModelScope.launch { viewModel.createSound() }
        else if (viewModel.selectedId != null)
            viewModel.viewModelScope.launch { viewModel.updateSound() }
    }
}
