/*
 * Confirm handler for a dialog: sets the record view model's flag, stops the recording service,
 * runs the caller's action and closes the dialog.
 */
package app.voice3

import android.content.Intent
import app.ui.banner.CommonDialog
import com.ellerix.lib_recorder.RecordingService

class StopRecordingOnConfirm(
    private val fragment: SoundboardFragment,
    private val onConfirm: () -> Unit
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        val viewModel = fragment.recordViewModel
        val context = fragment.requireContext()
        // Mark the stop as requested before the recording service goes down
        viewModel.recording = true
        context.stopService(Intent(context, RecordingService::class.java))
        // Runs after the stop request and before the dismiss, so the action always follows
        // stopService.
        onConfirm()
        dialog.dismiss()
    }
}
