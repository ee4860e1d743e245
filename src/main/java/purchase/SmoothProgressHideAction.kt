/*
 * Stateless function object that hides a SmoothProgressBar by setting it GONE.
 */
package purchase

import android.view.View
import com.ellerix.common.views.SmoothProgressBar

object SmoothProgressHideAction : (SmoothProgressBar) -> Unit by {
    it.visibility = View.GONE
}
