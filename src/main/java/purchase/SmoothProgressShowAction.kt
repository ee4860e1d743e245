/*
 * Stateless function object that makes a SmoothProgressBar visible; TutorialWebViewClient calls it
 * on each page start.
 */
package purchase

import android.view.View
import com.ellerix.common.views.SmoothProgressBar

object SmoothProgressShowAction : (SmoothProgressBar) -> Unit by {
    it.visibility = View.VISIBLE
}
