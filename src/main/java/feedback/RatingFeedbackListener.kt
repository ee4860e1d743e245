/*
 * Logs each star rating change to analytics as a whole-star count, then shows or hides the
 * dialog's feedback and submit buttons based on that count.
 */
package feedback

import android.view.View
import app.analytics.MixpanelHelper
import app.databinding.FeedbackViewBinding
import per.wsj.library.AndRatingBar
import soundboard.ui.ReviewDialog

/**
 * The star handler of ReviewDialog. target must be the ReviewDialog (mode 0).
 */
class RatingFeedbackListener(
    val target: Any,
    val mode: Int
) : AndRatingBar.OnRatingChangeListener {

    override fun onRatingChanged(ratingBar: AndRatingBar, rating: Float, fromUser: Boolean) {
        val dialog = target as ReviewDialog
        // toInt truncates, so a 3.5 rating counts as 3 stars for both the analytics value and the
        // button rules.
        val stars = rating.toInt()
        val binding = dialog.binding as FeedbackViewBinding
        // The value is stored under star_level before the event is sent with the pair fetched by
        // that same key.
        MixpanelHelper.putParam("star_level", stars.toString())
        MixpanelHelper.trackEventAsync("StarLevelClick", MixpanelHelper.getParamPair("star_level"))
        // The feedback button shows only below 4 stars: 3 shows it, while 4 or 5 hides it.
        binding.btnFeedback.visibility = if (stars < 4) View.VISIBLE else View.GONE
        binding.btnSubmit.visibility = if (stars >= 0) View.VISIBLE else View.GONE
        // Submit stays disabled at zero stars, so at least one star must be set before submitting.
        binding.btnSubmit.isEnabled = stars > 0
    }
}
