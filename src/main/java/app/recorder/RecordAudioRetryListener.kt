package app.recorder

import android.content.DialogInterface
import com.ellerix.lib_recorder.RecordingActivity

class RecordAudioRetryListener(val activity: RecordingActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val m = this.activity
        dialogInterface.dismiss()
        if (!m.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            m.openAppSettings()
        } else {
            m.requestRecordAudioPermission()
        }
    }
}
