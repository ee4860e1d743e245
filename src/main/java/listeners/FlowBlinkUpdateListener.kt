package listeners

import android.animation.ValueAnimator
import com.ellerix.magicmic.ui.view.FlowBlinkTextView

/**
 * Type 0 sets an OverlayController's alpha, and the animator must yield Float. Other types only
 * request a FlowBlinkTextView redraw.
 */
class FlowBlinkUpdateListener(
    private val instance: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val overlayController = instance as OverlayController

                overlayController.setAlpha(animation.animatedValue as Float)
            }

            else -> {
                val flowBlinkTextView = instance as FlowBlinkTextView

                flowBlinkTextView.postInvalidate()
            }
        }
    }
}
