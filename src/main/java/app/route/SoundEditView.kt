package app.route

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.ellerix.common.utils.ScreenUtil

/**
 * Base activity drawn edge to edge: the binding from createBinding becomes the content, initView
 * sets the screen up, and the status and navigation bar heights reach applyWindowInsets as
 * Rect(0, status, 0, navigation) whenever the window insets change, and on every layout pass
 * once a subclass adds this activity as global layout listener. Subclasses pad their views by it
 * and call super, which hands the insets on to InsetsAware fragments.
 */
abstract class SoundEditView<VB : ViewBinding> : AppConstants(), ViewTreeObserver.OnGlobalLayoutListener {

    lateinit var vb: VB

    val binding: VB
        @JvmName("typedBinding")
        get() = vb

    abstract fun createBinding(): VB

    final override fun initViewBinding(): ViewBinding {
        vb = createBinding()
        return vb
    }

    override fun getBinding(): ViewBinding = vb

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(vb.root) { _, windowInsets ->
            val status = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val navigation = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
            applyWindowInsets(Rect(0, status, 0, navigation))
            windowInsets
        }
    }

    override fun onGlobalLayout() {
        val (status, navigation) = ScreenUtil.getAbsStatusAndNavHeight(vb.root)
        applyWindowInsets(Rect(0, status, 0, navigation))
    }

    open fun applyWindowInsets(insets: Rect) {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is InsetsAware) {
                fragment.onInsetsChanged(insets)
            }
        }
    }
}
