package app.camera

import android.view.View
import androidx.media3.ui.DefaultTimeBar
import app.video.FrameHandler
import camerasession.SessionTask
import com.ellerix.magicmic.ui.view.PressRecordImageView
import listeners.OverlayController

class ViewActionRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as SessionTask).execute()
            1 -> (target as FrameHandler).handleFrame()
            2 -> {
                val bar = target as DefaultTimeBar
                bar.f(false)
            }

            3 -> {
                // Move views between the primary and secondary groups so the primary group fits the available width.
                val controller = target as OverlayController
                val primary = controller.primaryGroup
                if (primary != null) {
                    val secondary = controller.secondaryGroup
                    if (secondary != null) {
                        val root = controller.rootView
                        val available = root.width -
                            root.paddingLeft -
                            root.paddingRight

                        // Moves every secondary child except the last back to the front of primary
                        // in order. For example, secondary [a, b, c, X] leaves primary [a, b, c,
                        // ...] and secondary [X].
                        while (secondary.childCount > 1) {
                            val index = secondary.childCount - 2
                            val overflowView = secondary.getChildAt(index)
                            secondary.removeViewAt(index)
                            primary.addView(overflowView, 0)
                        }

                        val overflowButton = controller.overflowButton
                        if (overflowButton != null) {
                            // 8 is View.GONE. The overflow button's width is counted only once it
                            // is shown again.
                            overflowButton.setVisibility(8)
                        }

                        // Measures the anchor plus every primary child except the last, which is
                        // never measured or moved. With an empty primary the range is empty.
                        var totalWidth = OverlayController.measureWidth(controller.anchorView)
                        val lastToolIndex = primary.childCount - 1
                        for (index in 0..<lastToolIndex) {
                            totalWidth += OverlayController.measureWidth(primary.getChildAt(index))
                        }

                        // Everything fits, so a visible more button starts its spin once, after
                        // cancelling the collapse animation.
                        if (totalWidth <= available) {
                            val moreAction = controller.moreButton
                            if (moreAction != null && moreAction.visibility == 0) {
                                val spinAnimator = controller.spinAnimator
                                if (!spinAnimator.isStarted) {
                                    controller.collapseAnimator.cancel()
                                    spinAnimator.start()
                                }
                            }
                        } else {
                            if (overflowButton != null) {
                                overflowButton.visibility = 0
                                totalWidth += OverlayController.measureWidth(overflowButton as View)
                            }

                            val dropped = ArrayList<View>()
                            // Drops children from the front until the rest fit. It may drop all
                            // but the last child and still not fit.
                            for (index in 0..<lastToolIndex) {
                                val child = primary.getChildAt(index)
                                totalWidth -= OverlayController.measureWidth(child)
                                dropped.add(child)
                                if (totalWidth <= available) {
                                    break
                                }
                            }

                            if (dropped.isNotEmpty()) {
                                primary.removeViews(0, dropped.size)
                                for (index in dropped.indices) {
                                    // Each view is inserted before secondary's last child, so
                                    // dropped views keep their order ahead of it.
                                    secondary.addView(dropped[index], secondary.childCount - 1)
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val view = target as PressRecordImageView
                // 0 is HapticFeedbackConstants.LONG_PRESS. longPressed is set before the delayed
                // long-press runnable is posted.
                view.performHapticFeedback(0)
                view.longPressed = true
                view.handler.postDelayed(view.longPressRunnable, view.longPressTimeout)
            }
        }
    }
}
