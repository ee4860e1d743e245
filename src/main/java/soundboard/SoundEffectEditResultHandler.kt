/*
 * Passes only an OK activity result to a thumbnail pick handler, which runs in the edit activity's
 * lifecycle scope.
 */
package soundboard

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import com.ellerix.magicmic.ui.soundboard.ThumbnailPickHandler
import kotlinx.coroutines.launch

class SoundEffectEditResultHandler(private val activity: SoundEffectEditActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // lifecycleScope cancels this work when the activity is destroyed.
            activity.lifecycleScope.launch { ThumbnailPickHandler(activity, result).run() }
        }
    }
}
