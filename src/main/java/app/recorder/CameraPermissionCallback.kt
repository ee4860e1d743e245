package app.recorder

import android.app.Dialog
import androidx.activity.result.ActivityResultCallback
import com.ellerix.lib_recorder.RecordingActivity

class CameraPermissionCallback(val activity: RecordingActivity) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val permissions = result
            val m = this.activity
            val cameraPermissionDialog: Dialog = m.cameraPermissionDialog.value
            // The retry runnable is removed first so it cannot fire after the result has arrived.
            m.binding.hintView.removeCallbacks(m.permissionRetryRunnable)
            cameraPermissionDialog.dismiss()
            var pendingAction: (() -> Unit)? = null
            if (permissions["android.permission.CAMERA"] == true) {
                m.startCamera()
            } else if (permissions.containsKey("android.permission.CAMERA")) {
                pendingAction = com.ellerix.lib_recorder.PermissionDeniedCameraDialog(m)
            }
            // This runs after the camera branch, so an audio denial replaces the camera dialog and
            // at most one dialog is shown.
            if (permissions["android.permission.RECORD_AUDIO"] == false) {
                pendingAction = com.ellerix.lib_recorder.PermissionDeniedAudioDialog(m)
            }
            pendingAction?.invoke()
    }
}
