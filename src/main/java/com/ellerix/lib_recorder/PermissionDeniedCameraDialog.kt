package com.ellerix.lib_recorder

import androidx.appcompat.app.AlertDialog
import app.recorder.FinishOnClickListener
import com.ellerix.common.R as CommonR

/**
 * Shown when the camera permission was refused: the user can open the app settings or leave.
 */
class PermissionDeniedCameraDialog(private val activity: RecordingActivity) : () -> Unit {
    override fun invoke() {
        AlertDialog.Builder(activity)
            .setMessage(CommonR.string.camera_permission_cancel)
            .setCancelable(false)
            .setPositiveButton(CommonR.string.go_to_setup) { dialog, _ ->
                dialog.dismiss()
                activity.openAppSettings()
            }
            .setNegativeButton(CommonR.string.cancel, FinishOnClickListener(activity))
            .show()
    }
}
