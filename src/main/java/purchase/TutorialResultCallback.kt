/*
 * When the screen launched from TutorialActivity returns RESULT_OK, shows the floating overlay. It
 * first re-checks the overlay permission, because the result code alone does not carry it.
 */
package purchase

import android.app.Activity
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ellerix.magicmic.ui.activity.TutorialActivity
import app.overlay.FloatingOverlayManager

class TutorialResultCallback(private val activity: TutorialActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (Settings.canDrawOverlays(activity)) {
                FloatingOverlayManager.show()
            }
        }
    }

}
