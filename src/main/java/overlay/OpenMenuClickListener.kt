package overlay

import android.view.View
import app.overlay.FloatingOverlayManager
import app.overlay.floatingBinding
import app.overlay.loadRecords
import kotlinx.coroutines.launch

/**
 * Opens the board's menu and its record list (reloaded from the store). The floating button takes
 * no clicks while the menu is open; closing it makes the button clickable again.
 */
class OpenMenuClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = floatingBinding()
        binding.effectPanel.visibility = View.VISIBLE
        binding.recordPanel.visibility = View.VISIBLE
        binding.floatingButton.isClickable = false
        FloatingOverlayManager.scope.launch {
            loadRecords()
        }
    }
}
