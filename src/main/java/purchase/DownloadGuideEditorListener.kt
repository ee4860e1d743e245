/*
 * Dismisses the soft keyboard when the user confirms input in a text field of
 * DownloadGuideActivity, through either the IME Done action or a hardware Enter key.
 */
package purchase

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.ellerix.magicmic.ui.activity.DownloadGuideActivity

class DownloadGuideEditorListener(private val activity: DownloadGuideActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Enter counts only on ACTION_DOWN, so the matching key-up returns false and gets default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        ) {

            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
            // Returning true marks the action as consumed.
            return true
        }
        return false
    }
}
