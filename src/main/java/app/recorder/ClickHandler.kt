/*
 * Handles two kinds of clicks. Action 0 starts or stops a recording from RecordingActivity, and
 * any other action forwards a list item click to the adapter's callback. For recordings,
 * recordType 0 takes the video path behind a camera permission check; other types take the audio
 * path behind a microphone check. In both paths a non-null pendingRecording means a recording is
 * running, so the click stops it and sends a stop event with its duration. Otherwise it starts
 * one.
 */
package app.recorder

import app.ui.adapter.GenericListAdapter
import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.getRecordFilePath
import com.ellerix.lib_recorder.R
import com.ellerix.lib_recorder.RecordingActivity
import com.ellerix.lib_recorder.RecordingService
import app.ui.banner.CommonDialog
import app.recording.RecordingViewModel

/**
 * action picks the branch. With 0, target is a RecordingActivity and value is the longest recording in
 * milliseconds; with any other value target is a GenericListAdapter and value is the item index.
 */
class ClickHandler(val value: Int, val action: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The cast throws if action is 0 but target is not a RecordingActivity.
                val activity = target as RecordingActivity
                    if (activity.recordViewModel.recordType.value == 0) {
                        // When this returns false, the click does nothing more.
                        if (activity.requestCameraPermissionIfNeeded()) {
                            val recordFileStarter = com.ellerix.lib_recorder.RecordFileStarter(activity)
                            val typeFrom = TrackingFromType.RecordFromType
                            if (activity.recordViewModel.pendingRecording.value != null) {
                                runCatching {
                                    // Duration is reported in whole seconds, rounded up, so 2500
                                    // ms gives 3. runCatching keeps a tracking failure from
                                    // blocking the stop.
                                    MixpanelHelper.trackEventAsync("RecordInterStopClick", MixpanelHelper.getFromPair(typeFrom), "mode" to "Video", MixpanelHelper.getParamPair("voice_name"), MixpanelHelper.getParamPair("voice_type"), "duration" to
                                        Math.ceil((SystemClock.elapsedRealtime() - activity.binding.chronometer.getBase()) / 1000.0).toInt()
                                    )
                                }
                                // This follows the same stop sequence as the automatic stop at the
                                // maximum duration: a loading dialog, then releaseRecording.
                                val permissionDialog = activity.permissionDialog.value
                                permissionDialog.setMessage(activity.getString(com.ellerix.common.R.string.hint_loading))
                                permissionDialog.setProgressVisible(false)
                                permissionDialog.show()
                                activity.releaseRecording()
                            } else if (!SpUtils.Config.hasShowBGCameraInterruptedDialog) {
                                val commonDialog = CommonDialog(activity)
                                commonDialog.setContentText(R.string.bg_camera_interrupted_dialog_desc)
                                commonDialog.setConfirmButton(R.string.bg_camera_interrupted_dialog_positive, RecordingActivity.ConfirmDialogPositiveAction(recordFileStarter))
                                commonDialog.setCancelButton(com.ellerix.common.R.string.cancel, RecordingActivity.ConfirmDialogNegativeAction)
                                commonDialog.show()
                                SpUtils.Config.hasShowBGCameraInterruptedDialog = true
                            } else {
                                recordFileStarter.invoke()
                            }
                        }
                    } else if (activity.requestRecordAudioPermission()) {
                        // filePath and pendingRecording are set before the service starts, so the
                        // next click sees a non-null value and takes the stop branch.
                        if (activity.recordViewModel.pendingRecording.value == null) {
                            val recordFilePath = activity.getRecordFilePath(1)
                                activity.recordViewModel.filePath = recordFilePath
                                activity.recordViewModel.pendingRecording.value = RecordingViewModel.PendingRecording.Audio(recordFilePath)
                                RecordingService.RecordingLauncher.startRecording(activity, value, recordFilePath)
                        } else {
                            runCatching {
                                val typeFrom = TrackingFromType.RecordFromType
                                MixpanelHelper.trackEventAsync("RecordInterStopClick", MixpanelHelper.getFromPair(typeFrom), "mode" to "Audio", MixpanelHelper.getParamPair("voice_name"), MixpanelHelper.getParamPair("voice_type"), "duration" to
                                    Math.ceil((SystemClock.elapsedRealtime() - activity.binding.chronometer.getBase()) / 1000.0).toInt()
                                )
                            }
                            // Stopping the service ends the audio recording; pendingRecording is
                            // not cleared here.
                            val service = Intent(activity, RecordingService::class.java)
                            activity.stopService(service)
                        }
                    }
            }
            else -> {
                // The cast is unchecked. items[value] throws if the index is no longer in range,
                // and the click is ignored when no callback is set.
                val genericListAdapter = target as GenericListAdapter<Any?, *>
                val itemClickCallback = genericListAdapter.itemClickCallback
                if (itemClickCallback != null) {
                    itemClickCallback.invoke(view, genericListAdapter.items[value], value)
                }
            }
        }
    }
}
