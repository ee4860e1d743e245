/*
 * Routes a single view click to one action, chosen by the integer type fixed at construction. The
 * actions adjust the player's track selection, launch view-model or lifecycle coroutines, hide the
 * keyboard, send a password-reset request, check for an app update, open or close screens, or
 * answer a list sheet. Each branch casts instance to its own expected class, so a mismatched pair
 * throws ClassCastException when clicked.
 */
package listeners

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.common.XorCodec
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerControlView
import app.audio2.AppConstants
import app.audio2.TaskFailureListener
import app.audio2.TaskSuccessListener
import app.audio2.UpdateCheckCallback
import app.dialog.FuncPickerFragment
import app.dialog.ListBottomSheetFragment
import app.feedback.AccountRequest
import app.feedback.BaseViewModel
import app.voice3.MineFragment
import app.voice3.SoundboardFragment
import ui.UiStateHelper
import com.ellerix.common.utils.MyLog
import com.ellerix.lib_player.VideoEditActivity
import com.ellerix.lib_player.VoiceSetupContinuation
import com.ellerix.magicmic.service.FloatingViewService
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import com.ellerix.magicmic.ui.activity.ResetPswActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectSearchActivity
import kotlinx.coroutines.launch
import soundboard.ui.SoundboardDialogFragment

class TaskClickListener(
    private val instance: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // media3 player-control code (library debris): the text-track row. The settings
                // popup is private to PlayerControlView, so only the track selection is made,
                // through the public Player API.
                val activity = instance as PlayerControlView

                // takeIf gives null when no player is attached or command 29 is unavailable, and
                // the whole change is then skipped. Otherwise, overrides for track type 3 are
                // cleared and that type is enabled again, which leaves the choice to the track
                // selector.
                activity.player?.takeIf { it.isCommandAvailable(29) }?.let { player ->
                    val parameters = player.trackSelectionParameters.buildUpon()
                        .clearOverridesOfType(3)
                        .setTrackTypeDisabled(3, false)
                        .build()

                    // buildUpon works on a builder, so nothing changes on the player until the
                    // rebuilt parameters are assigned here.
                    player.trackSelectionParameters = parameters
                }
            }

            1 -> {
                val activity = instance as VideoEditActivity
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(block = VoiceSetupContinuation(viewModel, activity, null))
            }

            2 -> {
                (instance as FloatingViewService).removeFloatingView()
            }

            3 -> {
                val activity = instance as FeedBackActivity
                // The service is cast as nullable, so a missing InputMethodManager only skips
                // hiding. The window token is taken from the clicked view.
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(v.windowToken, 0)
            }

            4 -> {
                val activity = instance as ResetPswActivity
                val binding = activity.binding
                // Only the password passes through XorCodec. Email and verify code are sent as
                // typed, without trimming.
                val password = XorCodec.xorEncode(binding.etPwd.text.toString())
                val viewModel = activity.viewModel
                val email = binding.etEmail.text.toString()
                val verifyCode = binding.etCode.text.toString()

                // Without a network no request is made, and an error is posted to the view model's
                // uiState instead.
                if (!BaseViewModel.isNetworkAvailable()) {
                    UiStateHelper.postError(-1, 0, viewModel.uiState)
                } else {
                    viewModel.viewModelScope.launch {
                        AccountRequest(viewModel, email, password, verifyCode).send()
                    }
                }
            }

            5 -> {
                val dialog = instance as SoundboardDialogFragment
                // The tracking call runs in the dialog's lifecycleScope, so it is cancelled if
                // that lifecycle ends first.
                dialog.lifecycleScope.launch { soundboard.ui.TrackSoundTypeClick(null)() }
            }

            6 -> {
                val fragment = instance as MineFragment
                val activity = fragment.requireActivity()
                val loading = MineFragment.LoadingCallback(fragment)
                // Loading is switched on before the update lookup starts. Both the success and
                // failure listeners receive the loading callback, and the success listener casts
                // the task result to AppUpdateInfo for UpdateCheckCallback.
                loading.invoke(true)
                val appUpdateInfo = AppConstants.appUpdateManager.appUpdateInfo
                val callback = UpdateCheckCallback(loading, activity, true)
                appUpdateInfo.addOnSuccessListener(TaskSuccessListener { callback(it as AppUpdateInfo) })
                appUpdateInfo.addOnFailureListener(TaskFailureListener(loading, true))
            }

            7 -> {
                val fragment = instance as SoundboardFragment
                fragment.lifecycleScope.launch { soundboard.ui.TrackSoundTypeClick(null)() }
                // The dialog is shown through the fragment's child fragment manager straight after
                // the tracking coroutine is launched, without waiting for it.
                SoundboardDialogFragment().show(fragment.childFragmentManager)
            }

            8 -> {
                val activity = instance as LoginActivity
                activity.startActivity(Intent(activity, ResetPswActivity::class.java))
            }

            9 -> {
                (instance as SoundEffectSearchActivity).finish()
            }

            10 -> {
                val fragment = instance as FuncPickerFragment
                // In mode 1 this click leaves search mode instead of closing: mode goes back to 0,
                // the keyboard is hidden from searchInput and focus moves to queryInput. In any
                // other mode the picker is dismissed.
                if (fragment.mode == 1) {
                    MyLog.i("Netty2", "return to normal mode")
                    fragment.setMode(0)

                    // Any exception from getting the service or hiding the keyboard is swallowed,
                    // so the focus change below still happens.
                    try {
                        val inputMethodManager =
                            fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(fragment.binding.searchInput.windowToken, 2)
                    } catch (_: Exception) {
                    }

                    fragment.binding.queryInput.requestFocus()
                    fragment.binding.searchInput.clearFocus()
                } else {
                    MyLog.i("Netty2", "dismiss")
                    fragment.dismiss()
                }
            }

            else -> {
                // Any type outside 0 to 10 lands here. It reports choice 1, where the default
                // branch of DispatchClickListener reports 0.
                val fragment = instance as ListBottomSheetFragment
                fragment.onItemSelected?.invoke(1)
                fragment.dismiss()
            }
        }
    }
}
