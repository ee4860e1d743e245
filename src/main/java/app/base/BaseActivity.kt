/*
 * Base activity for view-binding screens. onCreate applies transparent, light-styled status and
 * navigation bars, inflates the binding, sets it as content, runs initView, and then listens for
 * global layouts. Each layout pass measures the bar heights and passes them as a Rect to
 * onInsetsChanged, which forwards them to InsetsAware fragments. Touch dispatch hides the keyboard
 * and calls onTouchOutside when a press lands outside the focused EditText.
 */
package app.base

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.route.AppConstants
import app.route.InsetsAware
import com.ellerix.common.utils.ImmerseUtil
import com.ellerix.common.utils.ScreenUtil

abstract class BaseActivity<VB : ViewBinding> : AppConstants(), ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        const val NO_FLAG = 0
    }

    lateinit var vb: VB

    val binding: VB
        /**
         * Without this name the property's JVM getter would also be getBinding(), which clashes
         * with the override below that returns ViewBinding; both read the same vb.
         */
        @JvmName("typedBinding")
        get() = vb

    override fun getBinding(): ViewBinding = vb

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            var skip = false
            if (v is EditText) {
                val location = IntArray(2)
                v.getLocationInWindow(location)
                val top = location[1]
                val bottom = top + v.height
                val left = location[0]
                val right = left + v.width
                // Both sides use window coordinates, and the bounds are strict. An EditText at
                // (40, 300) sized 200 by 50 keeps presses with 40 < x < 240 and 300 < y < 350, so
                // a press exactly on an edge hides the keyboard.
                if (ev.x > left && ev.x < right
                    && ev.y > top && ev.y < bottom
                ) {
                    // 点击的是输入框区域，保留点击EditText的事件
                }else {
                    skip = true
                }
            }
            if (skip) {
                val manager: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // skip is only set when v is an EditText, so v is non-null here.
                manager.hideSoftInputFromWindow(v!!.windowToken, NO_FLAG)
                onTouchOutside(ev)
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    open fun onTouchOutside(event: MotionEvent) {}

    /**
     * Only fragments held directly by supportFragmentManager are reached; nested child fragments
     * get nothing unless a parent forwards the call.
     */
    open fun onInsetsChanged(insets: Rect) {
        // 分发到当前的fragment
        val fragments: List<Fragment> = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is InsetsAware) {
                (fragment as InsetsAware).onInsetsChanged(insets)
            }
        }
    }

    abstract override fun initView(savedInstanceState: Bundle?)

    abstract fun inflateBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏
        ImmerseUtil.transparentStatusBar(window)
        // 透明导航栏
        ImmerseUtil.transparentNavigationBar(window)
        // 图标状态
        ImmerseUtil.applyStatusBarIsLight(window, true)
        ImmerseUtil.applyNavBarIsLight(window, true)
        // vb must be assigned before setContentView, initView and the layout listener, since each
        // of them may read it.
        vb = inflateBinding()
        setContentView(vb.root)
        initView(savedInstanceState)
        val vto = window.decorView.viewTreeObserver
        // windowInset by self
        vto.addOnGlobalLayoutListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * Runs on every global layout, not only when insets change, so onInsetsChanged overrides can
     * receive the same values repeatedly.
     */
    final override fun onGlobalLayout() {
        // 计算statusBar,naviBar
        val root = vb.root
        val (statusBarHeight, navigationBarHeight) = ScreenUtil.getAbsStatusAndNavHeight(root)
        onInsetsChanged(
            Rect(
                0,
                statusBarHeight,
                0,
                navigationBarHeight
            )
        )
    }

    fun showMessage(message: String?) {
        runOnUiThread(CenterMessageRunnable(this, message))
    }
}
