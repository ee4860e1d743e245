/*
 * Handles a click by running one action chosen by the integer type, on a target that is cast to
 * the concrete activity, fragment or dialog that type expects. The type and target must match when
 * the listener is built, or the cast throws ClassCastException on click. The actions close
 * screens, open purchase, launch view-model coroutines and toggle a floating overlay.
 */
package app.web

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.dialog.ListBottomSheetFragment
import app.overlay.FloatingOverlayManager
import app.voice3.DeleteVoiceCoroutine
import app.voice3.MineFragment
import app.voice3.NewVoiceSelectLambda
import app.voice3.VoiceImportFragment
import app.voice4.ShareVoiceLambda
import com.ellerix.common.net.WebActivity
import com.ellerix.common.utils.MyLog
import com.ellerix.lib_player.VoiceEdit2Activity
import com.ellerix.magicmic.ui.activity.BenefitsActivity
import com.ellerix.magicmic.ui.activity.PcGuideActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.ui.activity.TutorialActivity
import kotlinx.coroutines.launch
import soundboard.ui.NameInputDialog

/**
 * The target is held as a View.OnCreateContextMenuListener, a type that activities and fragments
 * both implement, so one field can carry any of them.
 */
class ViewClickListener(val target: View.OnCreateContextMenuListener, val type: Int) : View.OnClickListener  {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as WebActivity).finish()
            }
            1 -> {
                val voiceEdit = (target as VoiceEdit2Activity)
                val viewModel = voiceEdit.viewModel
                 // Runs the share action as a coroutine in the view model's scope, so it is
                 // cancelled when that view model is cleared.
                 viewModel.viewModelScope.launch(block = ShareVoiceLambda(viewModel, voiceEdit))
            }
            2 -> {
                PurchaseActivity.start(target as BenefitsActivity)
            }
            3-> {
                (target as PcGuideActivity).onBackPressed()
            }
            4 -> {
                (target as TutorialActivity).apply {
                    MixpanelHelper.trackEventByName("FloatingViewClick")
                    // The switch is flipped before it is read: if it was off, it becomes checked
                    // and the overlay view is removed; if it was on, the overlay is shown.
                    binding.floatingSwitch.isChecked = !binding.floatingSwitch.isChecked
                    if (binding.floatingSwitch.isChecked) {
                        try {
                            FloatingOverlayManager.windowManager.removeView(FloatingOverlayManager.floatingOverlay.view)
                        } catch (e: Exception) {
                            // The overlay may not be attached
                        }
                    } else {
                        // Without overlay permission, the system settings screen for that
                        // permission is opened through the activity's result launcher instead.
                        if (Settings.canDrawOverlays(this)) {
                            FloatingOverlayManager.showWindow()
                        } else {
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                            resultLauncher.launch(intent)
                        }
                    }
                }
            }
            5 -> {
                 (target as NameInputDialog).dismiss()
            }
            6 -> {
                (target as VoiceImportFragment).apply {
                    popupWindow.dismiss()
                    // Both coroutines run only when a voice is selected; they launch in two
                    // different scopes, so neither waits for the other.
                    selectedVoice?.let { data ->
                        categoryViewModel.viewModelScope.launch(block = NewVoiceSelectLambda(data, categoryViewModel))
                        importViewModel.viewModelScope.launch(block = DeleteVoiceCoroutine(data, importViewModel))
                    }
                }
            }
            7 -> {
                (target as MineFragment).apply {
                    // Compares the button text with two string resources looked up by raw id; when
                    // it matches neither, the click does nothing.
                    if(binding.btnLogin.text == getString(2131886701)){
                        MixpanelHelper.putFrom(TrackingFromType.PurchaseFromType,TrackingEvent.UserCenterUpgradeEvent)
                        PurchaseActivity.start(requireActivity())
                    }else if( binding.btnLogin.text ==  getString(2131886550)){
                        MyLog.d("MineFragment", "permissionBean.buyUrl = null")
                    }
                }
            }
            else -> {
                (target as ListBottomSheetFragment).apply {
                    // Every type outside 0 to 7 lands here, so the target must be a
                    // ListBottomSheetFragment.
                    dismiss()
                }
            }
        }
    }
}
