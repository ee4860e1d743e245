package app.recorder

import android.util.Log
import com.ellerix.lib_recorder.RecordingActivity
import feedback.h1_2
import app.recording.RecordingViewModel

class RecordingSaveListener(val activity: RecordingActivity, val filePath: String) :
    m1.a_2 {

    override fun accept(obj: Any?) {
        val recordEvent = obj as h1_2?
        val m = this.activity
        val str = this.filePath
        // Only a_2 events are handled. c_2 and any other event type return early.
        if (recordEvent is h1_2.c_2) {
            return
        }
        if (recordEvent !is h1_2.a_2) return
        val finishedEvent = recordEvent
        // A c of 0 means success. The second VideoResult argument is true only on failure.
        if (finishedEvent.c == 0) {
            val uri = finishedEvent.b.a()
            Log.d("CameraX", "视频保存至: $uri")
            m.recordViewModel.savedResult.value = RecordingViewModel.RecordingResult.VideoResult(str, false)
        } else {
            Log.e("CameraX", "录制失败: ${finishedEvent.c}")
            m.recordViewModel.savedResult.value = RecordingViewModel.RecordingResult.VideoResult(str, true)
        }
        // Cleared on success and failure alike.
        m.activeRecording = null
    }
}
