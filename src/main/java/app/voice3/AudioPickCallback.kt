/*
 * Forwards a picked audio Uri to the import fragment's view model; a cancelled pick delivers null
 * and nothing happens.
 */
package app.voice3

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class AudioPickCallback(private val fragment: VoiceImportFragment) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        uri?.let {
            fragment.importViewModel.importAudio(it)
        }
    }

}
