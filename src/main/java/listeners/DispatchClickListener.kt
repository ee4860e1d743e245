/*
 * Routes a single view click to one action, chosen by the integer type given at construction. The
 * actions close or dismiss a screen, open another screen, launch a save or feedback coroutine in a
 * view model, or answer a list sheet. Each branch casts instance to the class it expects, so a
 * mismatched type and instance pair throws ClassCastException on click.
 */
package listeners

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerControlView
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.dialog.CategoryPickerFragment
import app.dialog.ListBottomSheetFragment
import app.feedback.SubmitFeedbackTask
import app.voice3.MineFragment
import app.voice3.OpenPurchaseAction
import app.voice3.SoundboardFragment
import com.ellerix.common.utils.centerToast
import com.ellerix.common.utils.isEmailFormat
import com.ellerix.lib_player.VideoEditActivity
import com.ellerix.lib_player.VoiceSaveContinuation
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import com.ellerix.magicmic.ui.activity.ResetPswActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import kotlinx.coroutines.launch
import soundboard.ui.SoundEffectPickerDialog
import soundboard.ui.SoundboardDialogFragment

class DispatchClickListener(
    private val instance: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // media3 player-control code (library debris): a row of the settings popup. The
                // sub-menus and the popup are private to PlayerControlView; the public API offers
                // hiding the controls.
                (instance as PlayerControlView).hide()
            }

            1 -> {
                val activity = instance as VideoEditActivity
                val viewModel = activity.viewModel
                // The save step is the coroutine body on the view model's scope, so it is
                // cancelled if that view model is cleared first.
                viewModel.viewModelScope.launch(block = VoiceSaveContinuation(viewModel, null))
            }

            2 -> {
                val activity = instance as FeedBackActivity
                val binding = activity.binding

                // Both inputs lose focus before validation, so the requestFocus below moves focus
                // onto whichever field failed.
                binding.secondaryInput.clearFocus()
                binding.primaryInput.clearFocus()

                // Only the email is trimmed. A content of just spaces passes the empty check,
                // while an email of just spaces fails it.
                val email = binding.secondaryInput.text?.toString()?.trim()
                val content = binding.primaryInput.text?.toString()

                // Email is checked first, so when both fields are bad only the email tip is shown.
                if (email.isNullOrEmpty() || !email.isEmailFormat()) {
                    activity.centerToast(activity.getString(R.string.tip_feedback_incorrect_email))
                    binding.secondaryInput.requestFocus()
                    binding.secondaryInput.isSelected = true
                } else if (content.isNullOrEmpty()) {
                    activity.centerToast(activity.getString(R.string.tip_feedback_content_empty))
                    binding.primaryInput.requestFocus()
                    binding.primaryInput.isSelected = true
                } else {
                    val viewModel = activity.viewModel
                    // Submission starts only after both checks pass. It gets the validated email
                    // and content, plus the imagePath the activity holds at click time.
                    viewModel.viewModelScope.launch {
                        SubmitFeedbackTask(viewModel, activity.imagePath, content, email).invoke()
                    }
                }
            }

            3 -> {
                (instance as ResetPswActivity).finish()
            }

            4 -> {
                (instance as SoundEffectPickerDialog).dismiss()
            }

            5 -> {
                (instance as SoundboardDialogFragment).dismiss()
            }

            6 -> {
                val fragment = instance as MineFragment
                fragment.startActivity(Intent(fragment.requireContext(), FeedBackActivity::class.java))
            }

            7 -> {
                val fragment = instance as SoundboardFragment
                // The purchase source is recorded before confirmThenRun decides whether the
                // purchase action runs.
                MixpanelHelper.putFrom(TrackingFromType.PurchaseFromType, TrackingEvent.ProButtonEvent)
                fragment.confirmThenRun(OpenPurchaseAction(fragment))
            }

            8 -> {
                (instance as LoginActivity).switchMode(true, true)
            }

            9 -> {
                (instance as CategoryPickerFragment).dismiss()
            }

            else -> {
                // Any type outside 0 to 9, including a negative one, lands here. The sheet reports
                // choice 0 to its optional callback and then closes, and a null callback only
                // skips the report.
                val fragment = instance as ListBottomSheetFragment
                fragment.onItemSelected?.invoke(0)
                fragment.dismiss()
            }
        }
    }
}
