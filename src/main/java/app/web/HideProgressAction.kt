/*
 * Hides a progress bar; the shared instance can be passed wherever a function taking the bar is
 * expected.
 */
package app.web

import android.view.View
import com.ellerix.common.views.SmoothProgressBar

class HideProgressAction : (SmoothProgressBar) -> Unit {
    companion object {
        val instance: HideProgressAction = HideProgressAction()
    }

    override fun invoke(view: SmoothProgressBar) {
        view.run {
            visibility = View.GONE
        }
    }
}
