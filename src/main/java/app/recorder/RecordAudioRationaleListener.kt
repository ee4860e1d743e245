package app.recorder

import android.content.DialogInterface
import com.ellerix.lib_recorder.RecordingActivity

class RecordAudioRationaleListener(val activity: RecordingActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val m = this.activity
        dialogInterface.dismiss()
        // When no rationale is expected, asking again may show no prompt, so app settings are
        // opened instead.
        if (!m.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            m.openAppSettings()
        } else {
            m.requestRecordAudioPermission()
        }
    }
}
