/*
 * Scroll listener for the login screen that fades the toolbar in over the first 50 px of scroll
 * and hides the header once the view is scrolled down.
 */
package login

import android.view.View
import com.ellerix.magicmic.ui.login.LoginActivity

internal class LoginScrollListener(private val activity: LoginActivity) :
    View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // 随着滚动的高度逐渐改变 toolbar 的透明度
        val alpha: Float = if (scrollY > 50) {
            activity.binding.headerView.visibility = View.GONE
            1f
        } else {
            // Header hides past 10 px.
            if (scrollY > 10) activity.binding.headerView.visibility =
                View.GONE else activity.binding.headerView.visibility = View.VISIBLE
            // Linear fade: scrollY 25 gives alpha 0.5, and scrollY 0 leaves the toolbar fully
            // transparent.
            scrollY / 50f
        }
        activity.binding.toolbar.alpha = alpha

    }
}
