/*
 * Handles the continue button of the record-audio permission dialog: it closes the dialog, then
 * either opens the app's system details page or asks for the permission again.
 */
package app.voice3

import android.Manifest
import android.content.DialogInterface
import com.ellerix.common.utils.goAppDetailPage

class PermissionDialogClickListener(private val fragment: SoundboardFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // When no rationale is due after a refusal, the system may not prompt again, so the
        // details page is where the user can still grant it.
        if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            fragment.requireContext().goAppDetailPage()
        } else {
            fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
}
