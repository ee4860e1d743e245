package app.recorder

import android.util.Log
import com.ellerix.lib_recorder.RecordingActivity
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import app.recording.RecordingViewModel

class RecordingSaveListener(val activity: RecordingActivity, val filePath: String) :
    Consumer<VideoRecordEvent> {

    override fun accept(obj: VideoRecordEvent) {
        val recordEvent = obj
        val m = this.activity
        val str = this.filePath
        // Only Finalize events are handled. Status and any other event type return early.
        if (recordEvent is VideoRecordEvent.Status) {
            return
        }
        if (recordEvent !is VideoRecordEvent.Finalize) return
        val finishedEvent = recordEvent
        // An error of ERROR_NONE (0) means success. The second VideoResult argument is true only on failure.
        if (finishedEvent.error == VideoRecordEvent.Finalize.ERROR_NONE) {
            val uri = finishedEvent.outputResults.outputUri
            Log.d("CameraX", "视频保存至: $uri")
            m.recordViewModel.savedResult.value = RecordingViewModel.RecordingResult.Video(str, false)
        } else {
            Log.e("CameraX", "录制失败: ${finishedEvent.error}")
            m.recordViewModel.savedResult.value = RecordingViewModel.RecordingResult.Video(str, true)
        }
        // Cleared on success and failure alike.
        m.activeRecording = null
    }
}
