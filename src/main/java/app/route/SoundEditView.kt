package app.route

import android.graphics.Rect
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

/**
 * Base activity drawn edge to edge: the binding from createBinding becomes the content, initView
 * sets the screen up, and every change of the system bars' insets reaches applyWindowInsets
 * (subclasses pad their views by it and call super, which hands the insets on to InsetsAware
 * fragments).
 */
abstract class SoundEditView<VB : ViewBinding> : AppConstants() {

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
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            applyWindowInsets(Rect(bars.left, bars.top, bars.right, bars.bottom))
            windowInsets
        }
    }

    open fun applyWindowInsets(insets: Rect) {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is InsetsAware) {
                fragment.onInsetsChanged(insets)
            }
        }
    }
}
