/*
 * Removes one recording's file and database row, then reports the outcome on the view model's
 * delete events: the bean on success, or null when an existing file cannot be deleted.
 */
package app.feedback

import app.data.room.RecordStore
import app.ui.adapter.RecordListAdapter
import com.ellerix.fmodsound.FmodSound
import java.io.File

class DeleteRecordTask(
    private val record: RecordViewModel.UIRecordBean,
    private val playback: RecordListAdapter,
    private val viewModel: RecordViewModel
) {

    suspend fun execute() {
        val file = File(record.record.path)
        val realRecord = record.record
        if (file.exists()) {
            if (file.delete()) {
                if (playback.isCurrent(record)) {
                    FmodSound.stopPlay()
                }
                RecordStore.deleteRecords(realRecord)
                viewModel.deleteEvents.emit(record)
            }
            else {
                viewModel.deleteEvents.emit(null)
            }
        }
        else {
            // A file that is already gone counts as success, so only the row is removed.
            RecordStore.deleteRecords(realRecord)
            viewModel.deleteEvents.emit(record)
        }
    }
}
