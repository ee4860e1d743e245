package app.camera

import android.view.View
import com.ellerix.magicmic.ui.view.PressRecordImageView

/**
 * Delayed view action of PressRecordImageView: its long press after the timeout. (The decompiled
 * CameraX/media3/toolbar branches that no program class posts were library code.)
 */
class ViewActionRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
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
