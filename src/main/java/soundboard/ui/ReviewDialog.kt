/*
 * Asks the user to rate the app and routes the result. Four stars or more opens the store page,
 * lower ratings get a thank-you toast, and a separate button opens FeedBackActivity.
 * showIfNotRated is the entry point and checks a persisted hasRated flag that only the submit and
 * feedback taps set. Closing with the close button therefore lets the prompt appear again on a
 * later call.
 */
package soundboard.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.WindowManager
import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import app.databinding.FeedbackViewBinding
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.common.utils.showToast
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import feedback.RatingFeedbackListener

class ReviewDialog(context: Context) : BaseBindingDialog<Context, FeedbackViewBinding>(context) {

    override fun createBinding(): FeedbackViewBinding {
        return FeedbackViewBinding.bind(layoutInflater.inflate(R.layout.dialog_rating, null, false))
    }

    override fun setupViews() = binding.run {

        window?.let { window ->
            window.setGravity(Gravity.CENTER)
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        closeBtn.setOnClickListener { dismiss() }
        ratingBar.setOnRatingChangeListener(RatingFeedbackListener(this@ReviewDialog, 0))
        btnSubmit.setOnAntiDitherClicker {
            MixpanelHelper.trackEventAsync("ReviewSubmitClick", MixpanelHelper.getParamPair("star_level"))
            // The flag is set before branching, so either rating path keeps showIfNotRated from
            // showing the dialog again.
            SpUtils.Config.hasRated = true
            // toInt truncates the rating, so 3.5 stars becomes 3 and goes to the toast, while 4.0
            // or 4.5 opens the store.
            if (binding.ratingBar.rating.toInt() >= 4) {
                try {
                    val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // This pins the intent to the Play Store app. If starting it throws, the catch
                    // retries the same link without a package so any handler can open it.
                    intent.setPackage("com.android.vending")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }
                dismiss()
            } else {
                context.showToast(R.string.rate_thank_you_tip)
                dismiss()
            }
        }
        btnFeedback.setOnAntiDitherClicker {
            SpUtils.Config.hasRated = true
            MixpanelHelper.trackEventAsync("ReviewFeedbackClick", MixpanelHelper.getParamPair("star_level"))
            with(context) {
                startActivity(Intent(this, FeedBackActivity::class.java))
            }
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        fun showIfNotRated(context: Context) {
            if (!SpUtils.Config.hasRated) {
                MixpanelHelper.trackEventAsync("ReviewPageShow", MixpanelHelper.getFromPair(TrackingFromType.RatingFromType))
                ReviewDialog(context).show()
            }
        }
    }
}
