package overlay

import android.view.View
import app.overlay.floatingBinding

/** Shows or hides the board's delay menu. */
class ToggleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val menu = floatingBinding().recordMenu
        menu.visibility = if (menu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
