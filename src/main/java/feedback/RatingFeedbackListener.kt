package feedback

import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.exoplayer.f_2
import app.analytics.MixpanelHelper
import app.databinding.FeedbackViewBinding
import app.device.DeviceState
import app.event.EventMarker
import media.FutureSupport
import per.wsj.library.AndRatingBar
import playback.PlayerEvents.PlayerEventListener
import soundboard.ui.ReviewDialog

/**
 * One class serves three callback roles. The expected type of target depends on which callback is
 * used, and a mismatch throws ClassCastException.
 */
class RatingFeedbackListener(
    val target: Any,
    val mode: Int
) : CallbackToFutureAdapter.Resolver<Any?>, FutureSupport.FutureAttacher<Any?>, AndRatingBar.a_2 {

    /**
     * The rating is truncated, so 3.9 counts as 3 stars. Below 4 stars the feedback button shows.
     * Submit is enabled only above 0.
     */
    override fun a(rating: Float) {
        val dialog = target as ReviewDialog
        val stars = rating.toInt()
        val binding = dialog.binding as FeedbackViewBinding
        val params = MixpanelHelper.params
        params.put("star_level", stars.toString())
        MixpanelHelper.trackEventAsync("StarLevelClick", params.select("star_level"))
        binding.btnFeedback.visibility = if (stars < 4) View.VISIBLE else View.GONE
        binding.btnSubmit.visibility = if (stars >= 0) View.VISIBLE else View.GONE
        binding.btnSubmit.isEnabled = stars > 0
    }

    /**
     * The completer is kept on the holder so the future can be completed later. The returned
     * string is only a label.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val cell = target as FutureHolder
        cell.completer = completer
        return "ReleasedFuture $cell"
    }

    override fun invoke(event: Any?) {
        // In mode 1 target must be a DeviceState, and in mode 2 an f_2 engine. In both modes,
        // event must be a PlayerEventListener.
        when (mode) {
            1 -> {
                val device = target as DeviceState
                (event as PlayerEventListener).dispatchByState(device.`sealed`)
            }
            2 -> {
                val engine = target as f_2
                (event as PlayerEventListener).onPlayerStateChanged(engine.N)
            }
            else -> event as EventMarker
        }
    }
}
