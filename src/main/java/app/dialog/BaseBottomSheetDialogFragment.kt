/*
 * Sets up bottom-anchored dialog fragments. The final onCreate applies a no-title transparent
 * theme, and onCreateView calls createContentView and then setupViews, so subclasses can assign
 * their binding before wiring listeners. In onStart the window is made full width, pinned to the
 * bottom and given the height from computeWindowHeight, which subclasses may override to return
 * WRAP_CONTENT.
 */
package app.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.R
import com.ellerix.common.utils.MyLog

abstract class BaseBottomSheetDialogFragment : DialogFragment() {

    abstract fun setupViews(savedInstanceState: Bundle?)

    // Screen height minus the status bar and navigation bar heights
    open fun computeWindowHeight(window: Window): Int {
        // On newer SDK levels the full window bounds come from currentWindowMetrics, and older
        // devices fall back to the deprecated defaultDisplay height.
        val realDisplayHeight = if (Build.VERSION.SDK_INT >=  0x1E) {
            window.windowManager.currentWindowMetrics.bounds.height()
        } else {
            window.windowManager.defaultDisplay.height
        }
        var statusHeight = 0
        try {
            // The system status bar dimension is looked up by name. If it is missing (id 0) or the
            // lookup throws, the app's own dimen is used instead.
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            MyLog.i("status_bar id: $id")
            statusHeight = if (id > 0) {
                resources.getDimensionPixelSize(id)
            } else {
                resources.getDimensionPixelSize(R.dimen.ime_keyboard_sbar_height)
            }
        } catch (e: Exception) {
            statusHeight = resources.getDimensionPixelSize(R.dimen.ime_keyboard_sbar_height)
        }
        val navigationHeight = resources.getDimensionPixelSize(R.dimen.ime_keyboard_nbar_height)
        // For example, a 2400 px display with an 80 px status bar and a 120 px navigation dimen
        // gives 2200 px.
        return realDisplayHeight - statusHeight - navigationHeight

    }

    open fun shouldCancelOnOutsideTouch() = this is ConfirmSheetFragment


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentBottomSheetTheme)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(shouldCancelOnOutsideTouch())
        return dialog
    }


    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) : View

    public final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = createContentView(
            inflater,
            container
        )
        setupViews(savedInstanceState)

        return view
    }

    final override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, computeWindowHeight(this))
            setGravity(Gravity.BOTTOM)
        }
    }
}
