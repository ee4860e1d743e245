package app.overlay

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.databinding.MoveBoardBinding
import app.route.AppContextHolder
import app.ui.adapter.FileRecordAdapter
import kotlinx.coroutines.MainScope

/** The window manager of the application context; the board lives in its own overlay window. */
val windowManagerLazy: Lazy<WindowManager> = lazy {
    AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}

/**
 * Window parameters of the board: an overlay window that never takes focus, passes touches
 * outside it to the windows behind and still reports them (the touch-outside handler needs that).
 */
@Suppress("DEPRECATION")
val layoutParamsLazy: Lazy<WindowManager.LayoutParams> = lazy {
    WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        format = PixelFormat.RGBA_8888
        flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.START
    }
}

/** The records listed on the board. */
val recordAdapterLazy: Lazy<FileRecordAdapter> = lazy { FileRecordAdapter(ArrayList()) }

private val bindingLazy: Lazy<MoveBoardBinding> = lazy {
    MoveBoardBinding.inflate(LayoutInflater.from(AppContextHolder.context))
}

/** The board's views, inflated once per process. */
fun floatingBinding(): MoveBoardBinding = bindingLazy.value

/**
 * The floating board that plays the user's records over other apps. App wires its views once;
 * it is added to the window manager when shown and removed by the tutorial switch.
 */
object FloatingOverlayManager {

    /** Runs the board's record loading and delayed playback. */
    val scope = MainScope()

    val windowManager: WindowManager
        get() = windowManagerLazy.value

    val binding: MoveBoardBinding
        get() = floatingBinding()

    val adapter: FileRecordAdapter
        get() = recordAdapterLazy.value

    /** The view that is added to (and removed from) the window manager. */
    class FloatingOverlay(val view: View)

    val floatingOverlay: FloatingOverlay by lazy { FloatingOverlay(binding.root) }

    /** Shows the board when the app may draw over other apps. */
    fun show() {
        if (Settings.canDrawOverlays(AppContextHolder.context)) {
            showWindow()
        }
    }

    /**
     * Adds the board's window unless it is already attached, so repeated calls (every activity
     * resume) add it once.
     */
    fun showWindow() {
        val view = floatingOverlay.view
        if (view.parent == null && view.windowToken == null) {
            windowManager.addView(view, layoutParamsLazy.value)
        }
    }
}
