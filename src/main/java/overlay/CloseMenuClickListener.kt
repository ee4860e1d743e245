package overlay

import android.view.View
import app.overlay.ResetViewsClickAction

/** Closes the board's menu and panels, as a touch outside the board does. */
class CloseMenuClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        ResetViewsClickAction(v)
    }
}
