/*
 * A bottom sheet of actions for the sound currently held in the parent fragment's
 * SoundboardViewModel. Share and edit taps emit an event on the view model's eventFlow and close
 * the sheet. Delete opens a confirmation dialog that performs the deletion. Dismissing the sheet
 * clears selectedSound, so the next opening starts without a selection.
 */
package soundboard.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.MixpanelHelper
import app.databinding.SoundActionsBinding
import app.route.BaseBottomSheet
import app.ui.banner.CommonDialog
import app.voice3.SoundboardViewModel
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.magicmic.R
import kotlinx.coroutines.launch

class SoundActionsDialog : BaseBottomSheet<SoundActionsBinding>() {
    /**
     * The view model is scoped to the parent fragment so the sheet shares its state. Showing the
     * sheet without a parent fragment makes requireParentFragment throw.
     */
    private val soundViewModel: SoundboardViewModel by viewModels(ownerProducer = { requireParentFragment() })

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun createBinding(): SoundActionsBinding {
        return SoundActionsBinding.bind(layoutInflater.inflate(R.layout.dialog_sound_effect_edit, null, false))
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        dialog?.window?.setGravity(Gravity.BOTTOM)
        binding.tvShare.setOnAntiDitherClicker {
            // emit is a suspend call, so it needs a coroutine, because the click handler itself
            // cannot suspend.
            lifecycleScope.launch {
                soundViewModel.eventFlow.emit(SoundboardViewModel.SoundboardEvent.DeleteLoading)
            }
            dismiss()
            MixpanelHelper.trackEventAsync("SoundboardSoundShare", MixpanelHelper.getParamPair("sound_name"), MixpanelHelper.getParamPair("sound_tag"), MixpanelHelper.getParamPair("sound_type"), "from" to "SoundCard")
        }
        binding.tvEdit.setOnAntiDitherClicker {
            MixpanelHelper.trackEventByName("SoundboardSoundEdit")
            lifecycleScope.launch {
                soundViewModel.eventFlow.emit(SoundboardViewModel.SoundboardEvent.DeleteIdle)
            }
            dismiss()
        }
        binding.tvDelete.setOnAntiDitherClicker {
            // The sound is captured here because the sheet's dismiss below triggers onDismiss,
            // which nulls selectedSound before the user answers the confirmation. The confirm
            // callback deletes this captured value. With no selection, no confirmation is shown
            // and the sheet just closes.
            soundViewModel.selectedSound?.let { sound ->
                CommonDialog(requireContext()).apply {
                    setTitleText(R.string.toast_delete_sound)
                    setContentText(R.string.toast_delete_sound_tips)
                    setConfirmButton(R.string.ok) {
                        dismiss()
                        soundViewModel.deleteSound(sound)
                        MixpanelHelper.trackEventAsync("SoundboardSoundDelete",
                            MixpanelHelper.getParamPair("sound_name"),
                            MixpanelHelper.getParamPair("sound_type"),
                            MixpanelHelper.getParamPair("sound_duration"))
                    }
                    binding.btnConfirm.setBackgroundResource(R.drawable.dialog_button_bg)
                    show()
                }
            }
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        soundViewModel.selectedSound = null
    }
}
