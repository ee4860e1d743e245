package app.recorder

import android.util.Log
import com.ellerix.lib_recorder.RecordingActivity
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import app.recording.RecordingViewModel

class RecordingSaveListener(val activity: RecordingActivity, val filePath: String) :
    Consumer<VideoRecordEvent> {

    override fun accept(recordEvent: VideoRecordEvent) {
        // Only Finalize events are handled. Status and any other event type return early.
        if (recordEvent is VideoRecordEvent.Status) {
            return
        }
        if (recordEvent !is VideoRecordEvent.Finalize) return
        // An error of ERROR_NONE (0) means success. The second VideoResult argument is true only on failure.
        if (recordEvent.error == VideoRecordEvent.Finalize.ERROR_NONE) {
            val uri = recordEvent.outputResults.outputUri
            Log.d("CameraX", "视频保存至: $uri")
            activity.recordViewModel.savedResult.value = RecordingViewModel.RecordingResult.Video(filePath, false)
        } else {
            Log.e("CameraX", "录制失败: ${recordEvent.error}")
            activity.recordViewModel.savedResult.value = RecordingViewModel.RecordingResult.Video(filePath, true)
        }
        // Cleared on success and failure alike.
        activity.activeRecording = null
    }
}
