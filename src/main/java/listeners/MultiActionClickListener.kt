/*
 * Maps an integer code to one click action on the target, which is cast to the type that code
 * expects. Codes 0 to 9 have their own branches, and any other code treats target as
 * ControllerActivity and refetches its function sequence. Several branches record analytics first
 * and then start suspending work in a lifecycle or view-model scope.
 */
package listeners

import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerControlView
import com.ellerix.common.utils.MyLog
import com.ellerix.lib_recorder.RecordingActivity
import com.ellerix.magicmic.ui.activity.UserInfoActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import com.ellerix.pc_controller.ui.controller.ControllerActivity
import soundboard.ui.PromptDialog
import app.dialog.ConfirmDialogFragment
import app.dialog.ConfirmSheetFragment
import app.voice4.SoundEditFragment
import app.voice3.AIVoiceFragment
import app.voice3.VoicePickerDialog
import kotlinx.coroutines.launch

class MultiActionClickListener(val target: Any, val code: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (code) {
            0 -> {
                // media3 player-control code (library debris): its handler is private to
                // PlayerControlView; the public API offers hiding the controls.
                (target as PlayerControlView).hide()
            }
            1 -> {
                (target as SoundEditFragment).run {
                    // The popup opens anchored below the fragment's cover view.
                    popupWindow.showAsDropDown(binding.cover)
                }
            }
            2 -> {
                (target as RecordingActivity).onBackPressed()
            }
            3 -> {
                (target as UserInfoActivity).accountDialog.show()
            }
            4 -> {
                (target as PromptDialog).dismiss()

            }
            5 -> {
                val fragment = target as AIVoiceFragment
                // The click event carries voice_name and voice_type pairs built by getParamPair.
                MixpanelHelper.trackEventAsync(
                    "HomepageInterBeginRecordingClick",
                    MixpanelHelper.getParamPair("voice_name"),
                    MixpanelHelper.getParamPair("voice_type"),
                )

                // Both from-types are recorded as VoiceEvent before the voice is applied, so they
                // are already set when applySelectedVoice starts.
                MixpanelHelper.putFrom(
                    TrackingFromType.RecordFromType,
                    TrackingEvent.VoiceEvent
                )
                MixpanelHelper.putFrom(
                    TrackingFromType.VoiceEditFromType,
                    TrackingEvent.VoiceEvent
                )

                // The work runs in the fragment's lifecycleScope, so it is cancelled if the
                // fragment's lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    fragment.applySelectedVoice()
                }

            }
            6 -> {
                (target as VoicePickerDialog).dismiss()
            }
            7 -> {
                val activity = target as SoundEffectEditActivity
                // The play event is tracked on every click, before playback starts and whatever
                // its outcome.
                MixpanelHelper.trackEventByName("SoundboardSoundPlay")

                val viewModel = activity.viewModel
                // Playback runs in viewModelScope, so it is tied to the view model rather than to
                // the activity's view.
                viewModel.viewModelScope.launch {
                    viewModel.playSoundEffect()
                }
            }
            8 -> {
                (target as ConfirmSheetFragment).dismiss()
            }
            9 -> {
                (target as ConfirmDialogFragment).run {
                    // The dialog is dismissed first, and the cancel callback runs only when one
                    // has been set.
                    dismiss()
                    onCancelCallback?.invoke()
                }
            }
            else -> {
                val activity = target as ControllerActivity
                // Any code from 10 up lands here and asks the controller's view model to fetch the
                // function sequence again.
                MyLog.i("refresh...")
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.fetchFuncSequence()
                }
            }
        }
    }
}
