/*
 * Copies each animated Float of pulseAnimator into both scaleX and scaleY of the owner's view,
 * keeping the scaling uniform.
 */
package app.animation

import android.animation.ValueAnimator

class PulseUpdater(
    private val owner: ScalePulser
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.view.scaleX = animation.animatedValue as Float
        owner.view.scaleY = animation.animatedValue as Float
    }
}
