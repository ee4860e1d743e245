package app.camera

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.e_2
import androidx.fragment.app.q0_2
import app.video.BufferHelper
import capture.CaptureLogger
import capture.CaptureSessionHandle
import com.google.android.material.timepicker.MaterialTimePicker
import com.ellerix.magicmic.ui.view.PressRecordImageView
import feedback.CameraCaptureSession2
import listeners.OverlayController
import soundboard.ui.SoundEffectPickerDialog

class SafeRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val processing = target as ProcessingSession
                // Logged before deInitSession, so the id is recorded even if that call throws.
                CaptureLogger.debug("ProcessingCaptureSession", "== deInitSession (id=" + processing.sessionId + ")")
                processing.processor.deInitSession()
            }

            1 -> (target as e_2).a()
            2 -> (target as CaptureSessionHandle).close()
            3 -> {
                val trigger = target as CameraCaptureSession2
                trigger.notifyUpdated()
            }

            4 -> {
                val handler = target as BufferHelper
                // Ordinals 0, 1, 2 and 7 stop at once, and 3, 4 and 5 move to state 7. 6 and 8 are
                // left alone, and any other ordinal throws with the state's name.
                when (LoadVoicesCoroutine.ordinalOf(handler.state)) {
                    0, 1, 2, 7 -> handler.stopNow()
                    3, 4, 5 -> handler.moveToState(7)
                    6, 8 -> Unit
                    else -> throw IllegalStateException(
                        "Unknown state: " + q0_2.e(handler.state),
                    )
                }
            }

            5 -> {
                val view = target as View
                val method = view.context.getSystemService(
                    "input_method",
                ) as InputMethodManager
                // Flags 0 request the keyboard without forcing it, and the view generally needs
                // focus for it to appear.
                method.showSoftInput(view, 0)
            }

            6 -> (target as OverlayController).hideControls()
            7 -> MaterialTimePicker.b(target as MaterialTimePicker)
            8 -> {
                val handler = target as SoundEffectPickerDialog
                handler.binding.ivDropDown.setRotation(0f)
            }

            else -> {
                val holder = target as PressRecordImageView
                // Runs as a delayed callback and only records that the long press fired.
                holder.longPressFired = true
            }
        }
    }
}
