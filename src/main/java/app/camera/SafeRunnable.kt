package app.camera

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ellerix.magicmic.ui.view.PressRecordImageView
import soundboard.ui.SoundEffectPickerDialog

/**
 * Delayed view actions by kind: 5 shows the soft keyboard for a view, 8 resets the soundboard
 * picker's drop-down arrow, any other kind marks a PressRecordImageView long press as fired. (The
 * decompiled CameraX/Material branches that no program class posts were library code.)
 */
class SafeRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val view = target as View
                val inputManager = view.context.getSystemService(
                    "input_method",
                ) as InputMethodManager
                // Flags 0 request the keyboard without forcing it, and the view generally needs
                // focus for it to appear.
                inputManager.showSoftInput(view, 0)
            }

            8 -> {
                val dialog = target as SoundEffectPickerDialog
                dialog.binding.ivDropDown.setRotation(0f)
            }

            else -> {
                val view = target as PressRecordImageView
                // Runs as a delayed callback and only records that the long press fired.
                view.longPressFired = true
            }
        }
    }
}
