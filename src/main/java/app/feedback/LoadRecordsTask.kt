/*
 * Builds the list shown to the UI from the stored recordings. It waits for the view model's
 * startup job, drops rows whose files are missing (deleting them from the store), wraps each
 * remaining record as a UI bean, and publishes the result to the records state.
 */
package app.feedback

import app.data.room.RecordStore
import com.ellerix.common.utils.FFmpegUtil
import java.io.File

class LoadRecordsTask(private val viewModel: RecordViewModel) {

    suspend fun execute() {
        // The startup job clears and recreates the work directory, so covers must not be written
        // there before it finishes.
        viewModel.loadJob?.join()

        val records =
            RecordStore.getDatabase().recordDao().getAll()
                .mapNotNull {
                    val exists = File(it.path).exists()
                    if (!exists) {
                        RecordStore.deleteRecords(it)
                    }
                    if (exists) {
                        it
                    } else {
                        null
                    }
                }.map { record ->
                    // File type 2 is a video
                    when (FFmpegUtil.getFileType(record.path)) {
                        2 -> {
                            // Covers are named by creation time, so two records with the same
                            // createTime write to the same cover file.
                            val coverFile =
                                File(
                                    viewModel.workDir,
                                    "cover_${(record.createTime.toString())}.jpg"
                                )
                            if (FFmpegUtil.Video.getFirstFrame(
                                    record.path, coverFile.path
                                )
                            ) {
                                RecordViewModel.UIRecordBean(record, true, coverFile.path)
                            }
                            else {
                                // A video whose first frame cannot be extracted is still marked as
                                // a video, just without a cover.
                                RecordViewModel.UIRecordBean(record, true, null)
                            }
                        }
                        else -> RecordViewModel.UIRecordBean(record, false, null)
                    }
                }
        viewModel.recordsState.value = records
    }
}
