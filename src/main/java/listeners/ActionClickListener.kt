/*
 * Turns a click into one screen or dialog action, picked by the integer code given with the
 * target. Each branch casts target to the one type its code expects, so a code paired with the
 * wrong target throws ClassCastException when the view is clicked. Codes 0 to 10 have their own
 * branches, and any other code falls through to the ControllerActivity delete prompt.
 */
package listeners

import app.feedback.BaseViewModel
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerControlView
import com.ellerix.common.utils.SpUtils
import com.ellerix.lib_recorder.RecordingActivity
import com.ellerix.magicmic.service.FloatingViewService
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import com.ellerix.magicmic.ui.activity.ResetPswActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.ui.controller.ControllerActivity
import app.controller.tasks.AlwaysTrue
import app.controller.tasks.RemoveCurrentPageAction
import soundboard.ui.ReviewDialog
import app.dialog.FolderChildrenDialog
import app.dialog.FolderNameFragment
import app.voice3.MineFragment
import kotlinx.coroutines.launch
import ui.DialogHelper

class ActionClickListener(val target: Any, val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            0 -> {
                // media3 player-control code (library debris): the audio-track "auto" row. Its
                // settings label and popup are private to PlayerControlView, so only the track
                // selection is made, through the public Player API.
                val playerControlView = target as PlayerControlView
                val player = playerControlView.player
                // Track parameters are only changed when a player is attached and reports command
                // 29 as available; otherwise the click does nothing.
                if (player != null && player.isCommandAvailable(29)) {
                    val parameters = player.trackSelectionParameters
                    // Clearing the overrides for track type 1 and enabling that type again leaves
                    // the player to pick those tracks by itself.
                    player.trackSelectionParameters =
                        parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                }
            }
            1 -> {
                // media3 player-control code (library debris): its layout manager is internal to
                // media3; the public API offers showing the controls.
                (target as PlayerControlView).show()
            }
            2 -> {
                (target as RecordingActivity).run {
                    // When recordType is 1, the click asks for camera permission and starts the
                    // camera only if that call returns true. Any other value asks for audio
                    // permission and unbinds the camera's use cases. The stored last selection is
                    // written only after the permission check passes, so a refused request changes
                    // nothing.
                    if (recordViewModel.recordType.value == 1) {
                        if (requestCameraPermissionIfNeeded()) {
                            startCamera()
                            SpUtils.Config.lastUserSelectRecordType = 0
                        }
                    } else {
                        if (requestRecordAudioPermission()) {
                            cameraProvider?.unbindAll()
                            SpUtils.Config.lastUserSelectRecordType = 1
                        }
                    }
                }
            }
            3 -> {
                (target as FloatingViewService).run {
                    // launch returns at once, so the record button is hidden and the recording
                    // layout is shown before loadRecord has finished.
                    lifecycleScope.launch {
                        loadRecord()
                    }

                    binding.btnRecord.visibility = View.GONE
                    binding.layoutRecording.visibility = View.VISIBLE
                }
            }
            4 -> {
                (target as FeedBackActivity).run {
                    onBackPressed()
                }
            }
            5 -> {
                (target as ResetPswActivity).run {
                    // The send countdown starts as soon as the email passes checkEmail, before the
                    // network is checked, so it runs even when offline. countDownTimer must
                    // already be set, because of the non-null assertion.
                    if (viewModel.checkEmail(binding.etEmail.text)) {
                        binding.btSend.countDownTimer!!.start()
                        val accountViewModel = viewModel
                        // The email text is read here, once, and that value is what the coroutine
                        // sends.
                        val text = binding.etEmail.text
                        if (!BaseViewModel.isNetworkAvailable()) {
                            // When offline, no request is made and an error with arguments -1 and
                            // 0 is posted to the view model's uiState.
                            ui.UiStateHelper.postError(-1, 0, accountViewModel.uiState)
                        } else {
                            accountViewModel.viewModelScope.launch {
                                accountViewModel.sendResetCode(text)
                            }
                        }
                    }
                }
            }
            6 -> {
                (target as ReviewDialog).run {
                    dismiss()
                }
            }
            7 -> {
                (target as MineFragment).run {
                    myClick()
                }

            }
            8 -> {
                (target as LoginActivity).run {
                    finish()
                }
            }
            9 -> {
                (target as FolderNameFragment).run {
                    dismiss()
                }
            }
            10 -> {
                (target as FolderChildrenDialog).run {
                    dismiss()
                }
            }
            else -> {
                // The fallback for every unmatched code. It removes nothing itself: it shows a
                // dialog that pairs the delete label with RemoveCurrentPageAction and the cancel
                // label with AlwaysTrue.
                val activity = target as ControllerActivity
                val message = activity.getString(R.string.tip_confirm_delete_func_page)
                val option = activity.getString(R.string.delete) to RemoveCurrentPageAction(activity)
                val cancel =  activity.getString(com.ellerix.common.R.string.cancel) to AlwaysTrue
                DialogHelper.showDialog(activity, message, option, cancel)
            }
        }
    }
}
