package app.route

import android.graphics.Rect

/**
 * A fragment that wants the window insets its activity measures (BaseActivity.onInsetsChanged
 * hands them to every InsetsAware fragment it holds).
 */
interface InsetsAware {
    fun onInsetsChanged(insets: Rect)
}
