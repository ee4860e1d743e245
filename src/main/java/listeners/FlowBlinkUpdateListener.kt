package listeners

import android.animation.ValueAnimator
import androidx.media3.ui.PlayerControlView
import com.ellerix.magicmic.ui.view.FlowBlinkTextView

/**
 * Type 0 sets the player controls' alpha, and the animator must yield Float. Other types only
 * request a FlowBlinkTextView redraw.
 */
class FlowBlinkUpdateListener(
    private val instance: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // media3 player-control code (library debris): its layout manager is internal to
                // media3, so the public PlayerControlView is faded.
                val overlayController = instance as PlayerControlView

                overlayController.alpha = animation.animatedValue as Float
            }

            else -> {
                val flowBlinkTextView = instance as FlowBlinkTextView

                flowBlinkTextView.postInvalidate()
            }
        }
    }
}
