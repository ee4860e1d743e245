/*
 * Applies each animated Float of returnAnimator, going from 1 down to minMax.first, to both scaleX
 * and scaleY of the owner's view.
 */
package app.animation

import android.animation.ValueAnimator

class ScaleRestoreUpdater(
    private val owner: ScalePulser
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.view.scaleX = animation.animatedValue as Float
        owner.view.scaleY = animation.animatedValue as Float
    }
}
