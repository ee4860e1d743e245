package com.ellerix.lib_recorder

import androidx.appcompat.app.AlertDialog
import app.recorder.FinishOnClickListener
import app.recorder.RecordAudioRetryListener
import com.ellerix.common.R as CommonR

/**
 * Shown when the microphone permission was refused: the user can ask again (or open the settings
 * when the system no longer asks) or leave.
 */
class PermissionDeniedAudioDialog(private val activity: RecordingActivity) : () -> Unit {
    override fun invoke() {
        AlertDialog.Builder(activity)
            .setMessage(CommonR.string.record_permission_cancel)
            .setCancelable(false)
            .setPositiveButton(CommonR.string.retry, RecordAudioRetryListener(activity))
            .setNegativeButton(CommonR.string.cancel, FinishOnClickListener(activity))
            .show()
    }
}
