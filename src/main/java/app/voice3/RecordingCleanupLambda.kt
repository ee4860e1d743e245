/*
 * Watches a recording-start stream until a stop value settles the take, then emits a final state
 * to the view model's events. Each value builds a handler that holds the scope opened by
 * handleRecordingState, and that handler cancels the scope to end the collection. A true value
 * emits Cancelled and keeps watching.
 */
package app.voice3

import android.os.SystemClock
import com.ellerix.common.utils.GlobalLiveData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect

suspend fun RecordViewModel.handleRecordingState(filePath: String) {
    coroutineScope {
        // The coroutineScope's own scope is passed in, so cancelling it from a handler ends the
        // collect and this suspend call.
        RecordingStartObserverLambda(this@handleRecordingState, filePath)(this)
    }
}

private class RecordingStartObserverLambda(
    private val owner: RecordViewModel,
    private val filePath: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        GlobalLiveData.recordingStart
            .collect { RecordingFileCleanupLambda(owner, filePath, scope)(it) }
    }
}

private class RecordingFileCleanupLambda(
    private val owner: RecordViewModel,
    private val filePath: String,
    private val scope: CoroutineScope
) {

    suspend operator fun invoke(isRecordingStart: Boolean) {
        // A new recording start keeps the collection running.
        if (isRecordingStart) {
            owner.events.emit(RecordViewModel.RecordState.Cancelled)
            return
        }

        if (!owner.recording) {
            // Both values come from the elapsedRealtime clock, so lastRecordTime must be taken
            // from the same clock for this difference to mean milliseconds.
            val duration = SystemClock.elapsedRealtime() - owner.lastRecordTime
            // The check is strict: with debounceMs at 500, a take lasting exactly 500 ms is
            // treated as too short.
            val state = if (duration > owner.debounceMs) {
                RecordViewModel.RecordState.FinishRecord(isEfficient = true, duration = duration, path = filePath)
            } else {
                // Too short: report it and drop the file.
                owner.events.emit(RecordViewModel.RecordState.FinishRecord(isEfficient = false, duration = duration, path = null))
                File(filePath).delete()
                // The scope is cancelled only after emit and delete, because emit suspends and
                // could fail once the scope is cancelled.
                scope.cancel()
                return
            }
            owner.events.emit(state)
            scope.cancel()
        } else {
            // The stop arrived while still recording, so the flag is cleared and Idle is sent
            // without a FinishRecord, and the file is left on disk.
            owner.recording = false
            owner.events.emit(RecordViewModel.RecordState.Idle)
            scope.cancel()
        }
    }
}
