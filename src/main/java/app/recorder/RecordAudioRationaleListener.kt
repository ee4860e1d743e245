/*
 * Dismisses the dialog, then opens app settings if the system will not show a microphone
 * rationale, as after a permanent denial; otherwise it asks again.
 */
package app.recorder

import android.content.DialogInterface
import com.ellerix.lib_recorder.RecordingActivity

class RecordAudioRationaleListener(val activity: RecordingActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        if (!activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            activity.openAppSettings()
        } else {
            activity.requestRecordAudioPermission()
        }
    }
}
