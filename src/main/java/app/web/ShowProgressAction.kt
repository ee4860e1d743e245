/*
 * Makes a progress bar visible; the web client uses the shared instance when a page starts
 * loading.
 */
package app.web

import android.view.View
import com.ellerix.common.views.SmoothProgressBar

class ShowProgressAction : (SmoothProgressBar) -> Unit {
    companion object {
        val instance: ShowProgressAction = ShowProgressAction()
    }

    override fun invoke(view: SmoothProgressBar) {
        view.run {
            visibility = View.VISIBLE
        }
    }
}
