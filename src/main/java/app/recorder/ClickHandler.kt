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
 * position1 picks the branch. With 0, position2 is a RecordingActivity; with any other value it is
 * a GenericListAdapter and position is the item index.
 */
class ClickHandler(val position: Int, val position1: Int, val position2: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (position1) {
            0 -> {
                val m = position2 as RecordingActivity
                    // recordType 0 is the video path, as the tracked mode shows. Any other value
                    // records audio.
                    if (m.recordViewModel.recordType.value == 0) {
                        if (m.requestCameraPermissionIfNeeded()) {
                            val recordFileStarter = com.ellerix.lib_recorder.RecordFileStarter(m)
                            val typeFrom = TrackingFromType.RecordFromType
                            // A pending recording means this click stops it. Otherwise a new
                            // recording starts.
                            if (m.recordViewModel.pendingRecording.value != null) {
                                // Tracking failures are swallowed so they never block stopping.
                                runCatching {
                                    val eventParams = MixpanelHelper
                                    // Duration rounds up to whole seconds, so 61.2 s since the
                                    // chronometer base is sent as 62.
                                    MixpanelHelper.trackEventAsync("RecordInterStopClick", eventParams.getFromPair(typeFrom), "mode" to "Video", eventParams.getParamPair("voice_name"), eventParams.getParamPair("voice_type"), "duration" to
                                        Math.ceil((SystemClock.elapsedRealtime() - m.binding.chronometer.getBase()) / 1000.0).toInt()
                                    )
                                }
                                // Shows a loading message without progress while the recording is
                                // released.
                                val permissionDialog = m.permissionDialog.value
                                permissionDialog.setMessage(m.getString(com.ellerix.common.R.string.hint_loading))
                                permissionDialog.setProgressVisible(false)
                                permissionDialog.show()
                                m.releaseRecording()
                            } else if (!SpUtils.Config.hasShowBGCameraInterruptedDialog) {
                                val commonDialog = CommonDialog(m)
                                commonDialog.setContentText(R.string.bg_camera_interrupted_dialog_desc)
                                commonDialog.setConfirmButton(R.string.bg_camera_interrupted_dialog_positive, RecordingActivity.ConfirmDialogPositiveAction(recordFileStarter))
                                commonDialog.setCancelButton(com.ellerix.common.R.string.cancel, RecordingActivity.ConfirmDialogNegativeAction)
                                commonDialog.show()
                                // The flag is set right after show, so the dialog stays hidden
                                // next time even if it is cancelled.
                                SpUtils.Config.hasShowBGCameraInterruptedDialog = true
                            } else {
                                recordFileStarter.invoke()
                            }
                        }
                    } else if (m.requestRecordAudioPermission()) {
                        if (m.recordViewModel.pendingRecording.value == null) {
                            // The same path goes to the view model, the pending state and the
                            // service, so all three refer to one file.
                            val recordFilePath = m.getRecordFilePath(1)
                                m.recordViewModel.filePath = recordFilePath
                                m.recordViewModel.pendingRecording.value = RecordingViewModel.PendingRecording.Audio(recordFilePath)
                                RecordingService.RecordingLauncher.startRecording(m, position, recordFilePath)
                        } else {
                            runCatching {
                                val typeFrom = TrackingFromType.RecordFromType
                                val eventParams = MixpanelHelper
                                MixpanelHelper.trackEventAsync("RecordInterStopClick", eventParams.getFromPair(typeFrom), "mode" to "Audio", eventParams.getParamPair("voice_name"), eventParams.getParamPair("voice_type"), "duration" to
                                    Math.ceil((SystemClock.elapsedRealtime() - m.binding.chronometer.getBase()) / 1000.0).toInt()
                                )
                            }
                            val service = Intent(m, RecordingService::class.java)
                            m.stopService(service)
                        }
                    }
            }
            else -> {
                val genericListAdapter = position2 as GenericListAdapter<Any?, *>
                val itemClickCallback = genericListAdapter.itemClickCallback
                if (itemClickCallback != null) {
                    // Nothing happens when no item click callback is set.
                    itemClickCallback.invoke(view, genericListAdapter.items[position], position)
                }
            }
        }
    }
}
