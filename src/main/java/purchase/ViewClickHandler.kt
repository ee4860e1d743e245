/*
 * Serves as one click listener for several screens, with the action number choosing the target
 * type and the behaviour. Depending on that number, it closes the About screen, opens the audio
 * picker, opens About, swaps the soundboard record row, submits the login form, selects a pending
 * sound effect or picks item 2 in a bottom sheet. Each cast throws ClassCastException when the
 * target does not match its action.
 */
package purchase

import android.content.Intent
import android.view.View

import androidx.lifecycle.viewModelScope

import app.analytics.MixpanelHelper
import app.dialog.ListBottomSheetFragment
import app.voice3.MineFragment
import app.voice3.SoundboardFragment
import app.voice3.VoiceImportFragment

import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.AboutActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectSearchActivity

import kotlinx.coroutines.launch

import login.LoginState
import login.LoginViewModel
import app.feedback.BaseViewModel

class ViewClickHandler(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // action tells which screen this shared listener was created for
        when (action) {
            0 -> {
                // The bare cast smart-casts target to this type for the rest of the branch.
                target as AboutActivity
                target.onBackPressed()
            }
            1 -> {
                target as VoiceImportFragment
                target.launchAudioPicker()
            }
            2 -> {
                target as MineFragment
                target.startActivity(Intent(target.requireContext(), AboutActivity::class.java))
            }
            3 -> {
                target as SoundboardFragment
                // Swaps the record row for the expand icon.
                target.binding.llRecord.visibility = View.GONE
                target.binding.ivExpand.visibility = View.VISIBLE
            }
            4 -> {
                target as LoginActivity
                // updateSubmitState returns whether the form may be submitted. When it returns
                // false, the click does nothing.
                if (target.updateSubmitState()) {
                    val email = target.binding.etEmail.text
                    val password = target.binding.etPwd.text
                    val nickname = target.binding.etNameFirst.text.toString()
                    // The mode is read from the switch label. When the label matches the sign_in
                    // string the form signs in; otherwise it registers, and the confirm field is
                    // used as well.
                    if (target.getString(R.string.sign_in) == target.binding.switchSignInSignUp.text.toString()) {
                        if (target.viewModel.isEmailValid(email) && target.viewModel.isPasswordValid(password)) {
                            // The request starts only when a network is available.
                            // Otherwise the error path gets code -1.
                            if (BaseViewModel.isNetworkAvailable()) {
                                target.viewModel.viewModelScope.launch {
                                    target.viewModel.signIn(password, email)
                                }
                            } else {
                                LoginViewModel.handleSignInError(target.viewModel, -1)
                            }
                        } else {
                            // An invalid email and an invalid password both give the same 409
                            // state, so sign-in does not say which one failed. postValue delivers
                            // the state to observers on the main thread later.
                            target.viewModel.uiState.postValue(LoginState(409, R.string.account_password_error))
                        }
                    } else {
                        val confirmedPassword = target.binding.etPwdConfirm.text
                        // The checks run in order and stop at the first failure: email (412), then
                        // password (409), then confirmation mismatch (304), then network. A
                        // request starts only when every check passes.
                        if (!target.viewModel.isEmailValid(email)) {
                            target.viewModel.uiState.postValue(LoginState(412, R.string.account_error))
                        } else if (!target.viewModel.isPasswordValid(password)) {
                            target.viewModel.uiState.postValue(LoginState(409, R.string.valid_password))
                        } else if (!password.contentEquals(confirmedPassword)) {
                            target.viewModel.uiState.postValue(LoginState(304, R.string.different_password))
                        } else if (BaseViewModel.isNetworkAvailable()) {
                            target.viewModel.viewModelScope.launch {
                                target.viewModel.register(password, email, nickname, "")
                            }
                        } else {
                            LoginViewModel.handleSignInError(target.viewModel, -1)
                        }
                    }
                }
            }
            5 -> {
                target as SoundEffectSearchActivity
                // With no pending sound, the click neither logs the event nor selects anything.
                // Otherwise it logs a Stop result from the floating view and selects that sound.
                target.viewModel.pendingSoundFlow.value?.let {
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParamPair("sound_name"),
                        MixpanelHelper.getParamPair("sound_tag"),
                        "from" to "Floating",
                        "result" to "Stop",
                        MixpanelHelper.getParamPair("sound_type")
                    )
                    target.viewModel.viewModelScope.launch {
                        target.viewModel.selectSoundEffect(it)
                    }
                }
            }
            else -> {
                target as ListBottomSheetFragment
                // A null onItemSelected skips the callback, but the sheet is dismissed either way.
                target.onItemSelected?.invoke(2)
                target.dismiss()
            }
        }
    }
}
