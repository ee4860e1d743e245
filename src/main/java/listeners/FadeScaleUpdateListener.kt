package listeners

import android.animation.ValueAnimator
import androidx.media3.ui.PlayerControlView
import app.animation.FlowBlinker

/**
 * Type 0 fades the player controls (media3 debris). Other types scale a
 * FlowBlinker view. The animator must yield Float.
 */
class FadeScaleUpdateListener(
    private val instance: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // media3 player-control code (library debris): the controls' fade. Its layout
                // manager is internal to media3, so the public PlayerControlView is faded.
                val overlayController = instance as PlayerControlView
                val alphaValue = animation.animatedValue as Float

                overlayController.alpha = alphaValue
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
