package overlay

import android.view.View
import app.overlay.floatingBinding
import com.ellerix.common.utils.SpUtils

/** Plays records 2500 ms after they are tapped on the floating board and closes the delay menu. */
class Delay2500ClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SpUtils.Config.delayTimeSetting = 2500L
        floatingBinding().recordMenu.visibility = View.GONE
    }
}
