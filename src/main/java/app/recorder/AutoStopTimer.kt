/*
 * Counts down the given duration in one-second ticks and stops the recording service when time
 * runs out.
 */
package app.recorder

import android.os.CountDownTimer
import com.ellerix.lib_recorder.RecordingService

class AutoStopTimer(val service: RecordingService, duration: Long) : CountDownTimer(duration, 1000) {

    override fun onFinish() {
        this.service.stopSelf()
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
