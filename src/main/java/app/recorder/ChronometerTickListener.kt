/*
 * Runs on each chronometer tick while recording. It keeps the record button disabled and dimmed
 * for roughly the first three seconds, then enables it. Once the elapsed time reaches the maximum,
 * it shows a loading dialog and releases the recording.
 */
package app.recorder

import com.ellerix.common.utils.LogEnable as logEnable
import android.os.SystemClock
import android.util.Log
import android.widget.Chronometer
import com.ellerix.common.R
import com.ellerix.lib_recorder.RecordingActivity

class ChronometerTickListener(val activity: RecordingActivity) : Chronometer.OnChronometerTickListener {

    override fun onChronometerTick(chronometer: Chronometer) {
        // This is the elapsed recording time in ms, measured from the chronometer's base on the
        // same elapsedRealtime clock.
        val elapsedRealtime = SystemClock.elapsedRealtime() - chronometer.getBase()
        if (logEnable) {
            Log.d("jdoe", "setOnChronometerTickListener duration=$elapsedRealtime/360000")
        }
        // At 2000 ms the button is disabled; at 3001 ms, and also at 0 ms, it is enabled.
        if (1 <= elapsedRealtime && elapsedRealtime < 3001) {
            activity.binding.recordButton.setEnabled(false)
            activity.binding.recordIcon.setAlpha(0.2f)
        } else {
            activity.binding.recordButton.setEnabled(true)
            activity.binding.recordIcon.setAlpha(1.0f)
            // At MAX_RECORD_DURATION_MS (six minutes) the recording is released automatically. This check runs
            // only outside the disabled window.
            if (elapsedRealtime >= RecordingActivity.MAX_RECORD_DURATION_MS) {
                // The loading dialog is shown before releaseRecording so the user sees progress
                // while the file is finalized.
                val value = activity.permissionDialog.value
                value.setMessage(activity.getString(R.string.hint_loading))
                value.setProgressVisible(false)
                value.show()
                activity.releaseRecording()
            }
        }
    }
}
