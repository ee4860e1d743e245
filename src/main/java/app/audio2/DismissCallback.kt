package app.audio2

import android.widget.PopupWindow

/** Bridges an `onDismiss(window)` callback to the no-arg
 *  PopupWindow.OnDismissListener. */
internal class DismissCallback(
    private val onDismiss: (PopupWindow) -> Unit,
    private val window: PopupWindow,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Hands over the window captured at construction, since the platform listener gets no
        // arguments.
        onDismiss.invoke(window)
    }
}
