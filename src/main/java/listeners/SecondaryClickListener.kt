/*
 * Maps an integer code to one click action on the target, which is cast to the type that code
 * expects. Codes 0 to 7 have their own branches, and any other code dismisses a
 * SoundEffectFragment. onClick accepts a null view because no branch reads it.
 */
package listeners

import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import android.view.View
import androidx.media3.ui.PlayerControlView
import com.ellerix.lib_recorder.RecordingActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import soundboard.ui.ConfirmDialog
import app.dialog.ConfirmSheetFragment
import app.dialog.SoundEffectFragment
import app.voice3.AIVoiceFragment
import app.voice3.VoicePickerDialog
import app.route.RouteHolder

class SecondaryClickListener(val target: Any, val code: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (code) {
            0 -> {
                // media3 player-control code (library debris): its handler is private to
                // PlayerControlView; the public API offers hiding the controls.
                (target as PlayerControlView).hide()
            }
            1 -> {
                (target as RecordingActivity).run {
                    RouteHolder.route.showVoiceDialog(supportFragmentManager)
                }
            }
            2 -> {
                (target as PurchaseActivity).run {
                    finish()
                }
            }
            3 -> {
                (target as ConfirmDialog).run {
                    // The confirm callback runs before the dialog is hidden.
                    listener.onConfirm()
                    hide()
                }
            }
            4 -> {
                val aiVoiceFragment = target as AIVoiceFragment
                // The purchase from-type is set before PurchaseActivity starts. requireActivity
                // throws if the fragment is not attached.
                MixpanelHelper.putFrom(
                    TrackingFromType.PurchaseFromType,
                    TrackingEvent.ProButtonEvent
                )
                PurchaseActivity.start(aiVoiceFragment.requireActivity())
            }
            5 -> {
                (target as VoicePickerDialog).run {
                    // Only this click copies the dialog's own choice into the shared view model's
                    // selectedVoice; dismissing the dialog any other way leaves the view model's
                    // choice as it was.
                    viewModel.selectedVoice.value = selectedVoice.value
                    dismiss()
                }
            }
            6 -> {
                val activity = target as SoundEffectEditActivity
                // The reset event is tracked, and the screen is then left by a back press.
                MixpanelHelper.trackEventByName("SoundboardSoundReset")
                activity.onBackPressed()
            }
            7 -> {
                (target as ConfirmSheetFragment).run {
                    // Here the cancel callback runs before the dismiss, which is the reverse of
                    // ConfirmDialogFragment's order.
                    onCancelClick?.invoke()
                    dismiss()
                }
            }
            else -> {
                (target as SoundEffectFragment).run {
                    dismiss()
                }
            }
        }
    }
}
