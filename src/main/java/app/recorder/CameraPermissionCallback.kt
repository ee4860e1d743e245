/*
 * Handles the result of the camera and microphone permission request. It drops the pending retry
 * runnable, closes the camera permission dialog, starts the camera if camera access was granted,
 * and shows at most one denial dialog.
 */
package app.recorder

import android.app.Dialog
import androidx.activity.result.ActivityResultCallback
import com.ellerix.lib_recorder.RecordingActivity

class CameraPermissionCallback(val activity: RecordingActivity) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val permissions = result
            val cameraPermissionDialog: Dialog = activity.cameraPermissionDialog.value
            activity.binding.hintView.removeCallbacks(activity.permissionRetryRunnable)
            cameraPermissionDialog.dismiss()
            var pendingAction: (() -> Unit)? = null
            // Audio denial is checked last and overwrites pendingAction, so when both are denied
            // only the audio dialog appears. A permission missing from the map triggers nothing.
            if (permissions["android.permission.CAMERA"] == true) {
                activity.startCamera()
            } else if (permissions.containsKey("android.permission.CAMERA")) {
                pendingAction = com.ellerix.lib_recorder.PermissionDeniedCameraDialog(activity)
            }
            if (permissions["android.permission.RECORD_AUDIO"] == false) {
                pendingAction = com.ellerix.lib_recorder.PermissionDeniedAudioDialog(activity)
            }
            pendingAction?.invoke()
    }
}
