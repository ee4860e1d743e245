/*
 * Reacts to the record-audio permission result. A grant does nothing here. A refusal shows a
 * dialog whose continue button runs PermissionDialogClickListener, which retries the request or
 * opens settings, and whose cancel button just closes it.
 */
package app.voice3

import android.app.AlertDialog
import androidx.activity.result.ActivityResultCallback
import app.R

class RecordPermissionCallback(private val fragment: SoundboardFragment) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (!isGranted) {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.dlg_no_accessibility_permission_title))
                .setMessage(R.string.dlg_no_audio_permission_msg)
                .setPositiveButton(
                    fragment.getString(R.string.str_continue),
                    PermissionDialogClickListener(fragment)
                )
                .setNegativeButton(R.string.str_cancel, null)
                .show()
        }
    }

}
