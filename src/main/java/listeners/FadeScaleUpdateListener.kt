package listeners

import android.animation.ValueAnimator
import app.animation.FlowBlinker

/**
 * Type 0 fades three overlay views in step, skipping any that are null. Other types scale a
 * FlowBlinker view. The animator must yield Float.
 */
class FadeScaleUpdateListener(
    private val instance: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val overlayController = instance as OverlayController
                val alphaValue = animation.animatedValue as Float

                overlayController.dimView?.alpha = alphaValue
                overlayController.panelView?.alpha = alphaValue
                overlayController.closeView?.alpha = alphaValue
            }

            else -> {
                val flowBlinker = instance as FlowBlinker
                // Using one value for both axes keeps the scaling uniform.
                flowBlinker.view.scaleX = animation.animatedValue as Float
                flowBlinker.view.scaleY = animation.animatedValue as Float
            }
        }
    }
}
