/*
 * Behaves exactly like RecordAudioRationaleListener: it dismisses the dialog, then either opens
 * app settings or asks again for the microphone.
 */
package app.recorder

import android.content.DialogInterface
import com.ellerix.lib_recorder.RecordingActivity

class RecordAudioRetryListener(val activity: RecordingActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        if (!activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            activity.openAppSettings()
        } else {
            activity.requestRecordAudioPermission()
        }
    }
}
