/*
 * Handles activity results for two hosts, chosen by type. For FeedBackActivity it copies a picked
 * image when the result is RESULT_OK. For AIVoiceFragment it imports a picked audio uri through
 * the fragment's view model. Each case starts a coroutine, and the host and result casts must
 * match the type or a ClassCastException is thrown.
 */
package purchase

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import com.ellerix.magicmic.ui.activity.copyPickedImage
import kotlinx.coroutines.launch
import app.voice3.AIVoiceFragment
import app.voice3.AudioImportAction

// type 0: picked image result of FeedBackActivity; any other type: audio uri picked in AIVoiceFragment
class FeedBackResultCallback(
    private val host: Any,
    private val type: Int
) : ActivityResultCallback<Any?>  {

    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val activity = host as FeedBackActivity
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The copy runs in the activity's lifecycle scope, so it is cancelled if the
                    // activity is destroyed.
                    activity.lifecycleScope.launch {
                        copyPickedImage(activity, activityResult)
                    }
                }
            }
            else -> {
                val fragment = host as AIVoiceFragment
                val uri = result as Uri?
                if (uri != null) {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch {
                        AudioImportAction(uri, viewModel).invoke()
                    }
                }
            }
        }
    }
}
