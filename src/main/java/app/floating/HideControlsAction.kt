/*
 * Hides the floating window's move, close and extra controls, and makes the floating icon
 * clickable again.
 */
package app.floating

import android.view.View
import com.ellerix.magicmic.service.FloatingViewService

class HideControlsAction(private val service: FloatingViewService) : (View) -> Unit {
    override fun invoke(view: View) {
        service.binding.moveControls.visibility = View.GONE
        service.binding.closeButton.visibility = View.GONE
        service.binding.extraControls.visibility = View.GONE
        service.binding.floatingIcon.isClickable = true
    }
}
