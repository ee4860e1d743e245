/*
 * Serves many screens with one click listener. actionId picks the branch, and target is cast to
 * the screen type that branch expects, so the id and target must be passed as a matching pair.
 * Branches save an edit, go back, open screens or dialogs, run dialog callbacks, or control sample
 * playback.
 */
package app.voice4

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.audio2.AudioPlayer2
import app.dialog.ImageTextDialogFragment
import app.dialog.ListBottomSheetFragment
import app.voice3.MineFragment
import app.voice3.SetSoundEffectSelectedLambda
import app.voice3.SoundboardFragment
import app.voice3.VoiceImportFragment
import com.ellerix.common.utils.goBrowser
import com.ellerix.lib_player.VoiceEdit2Activity
import com.ellerix.magicmic.ui.activity.BenefitsActivity
import com.ellerix.magicmic.ui.activity.MyRecordActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.ui.activity.TutorialActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectSearchActivity
import com.ellerix.pc_controller.ui.connect.ConnectActivity
import kotlinx.coroutines.launch
import soundboard.ui.NameInputDialog

/**
 * target is typed as View.OnCreateContextMenuListener, which activities and fragments both
 * implement; a target of the wrong type for its actionId throws ClassCastException on click.
 */
class ViewClickDispatcher(val target: View.OnCreateContextMenuListener, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as VoiceEdit2Activity
                val vm = activity.viewModel
                // The save runs in the view model's scope, so it outlives this click and is
                // cancelled only with the view model.
                vm.viewModelScope.launch(block = SaveVoiceEditLambda(vm))
            }
            1 -> {
                val activity = target as BenefitsActivity
                PurchaseActivity.start(activity)
            }
            2 -> {
                val activity = target as MyRecordActivity
                activity.onBackPressed()
            }
            3 -> {
                val activity = target as TutorialActivity
                activity.onBackPressed()
            }

            4 -> {
                val dialog = target as NameInputDialog
                // The dialog passes itself and the input text exactly as typed.
                dialog.onSave.invoke(dialog, dialog.binding.edtInput.text.toString())
            }
            5 -> {
                val fragment = target as VoiceImportFragment

                // With notifications enabled, the click only stops playback, and only when the
                // sample at index 1 is what AudioPlayer2 is playing; with fewer than two samples,
                // nothing happens.
                if (fragment.isNotifyEnabled) {
                    fragment.categoryViewModel.sampleSounds.getOrNull(1)?.let { bean ->
                        val play = if (AudioPlayer2.isPlaying.value) AudioPlayer2.currentSource else null
                        if (play == bean) {
                            AudioPlayer2.stopPlayback(false)
                        }
                    }
                } else {
                    val vm = fragment.categoryViewModel
                    // Otherwise the sample at index 1 is marked as the selected sound effect.
                    vm.viewModelScope.launch(block = SetSoundEffectSelectedLambda(vm, 1))
                }
            }
            6 -> {
                val fragment = target as MineFragment
                fragment.requireActivity().goBrowser("https://docs.example/document/pub")
            }
            7 -> {
                val fragment = target as SoundboardFragment
                val context = fragment.requireContext()
                context.startActivity(Intent(context, SoundEffectSearchActivity::class.java))
            }
            8 -> {
                val activity = target as LoginActivity
                // Focus moves from the e-mail input to the scroll view before the mode switch.
                if (activity.vb.etEmail.hasFocus()) {
                    activity.vb.etEmail.clearFocus()
                    activity.vb.scrollView.requestFocus()
                }
                activity.switchMode(false, true)
            }
            9 -> {
                val fragment = target as ListBottomSheetFragment

                // The sheet is dismissed whether or not a callback is set; when one is set, it
                // receives index 4 first.
                fragment.onItemSelected?.invoke(4)

                fragment.dismiss()
            }
            else -> {
                // Every actionId not listed above, including negatives, lands here and requires a
                // ConnectActivity.
                val activity = target as ConnectActivity
                ImageTextDialogFragment().show(activity.supportFragmentManager, "ScanGuidePage")
            }
        }
    }
}
