/*
 * Renames a recording's file on disk, keeping its extension. On success it updates the stored row
 * and emits the bean on the view model's rename events; any failure emits null instead.
 */
package app.feedback

import android.util.Log
import app.data.room.RecordStore
import java.io.File

/**
 * @Description:  重命名
 */
class RenameRecordTask(
    private val viewModel: RecordViewModel,
    private val record: RecordViewModel.UIRecordBean,
    private val newName: String
) {

    suspend fun execute() {
        val file = File(record.record.path)
        var realFile: String?
        if (file.exists()) {
            val split = file.name.split(".")
            // Only names with exactly one dot are handled. For song.mp3 and newName take2, the
            // target is take2.mp3 in the same folder, while a name like a.b.mp3 fails.
            if (split.size == 2) {
                realFile = file.parentFile.path + "/" + newName + "." + split[1]

                val rename = File(realFile)
                if (rename.exists()) {
                    Log.i("TAG", "renameFile: renamedFile.exists")
                    realFile = null
                } else if (!file.renameTo(rename)) {
                    Log.i("TAG", "renameFile: renamedFile error")
                    realFile = null
                }
            } else {
                Log.i("TAG", "file: note")
                realFile = null
            }
        } else {
            Log.i("TAG", "file: note")
            realFile = null
        }

        if (realFile.isNullOrEmpty()) {
            viewModel.renameEvents.emit(null)
        } else {
            // The bean's RecordBean is changed in place before the update, so the emitted bean
            // already carries the new name and path.
            record.record.apply {
                this.fileName = newName
                this.path = realFile
                this.updateTime = System.currentTimeMillis()
            }.also { RecordStore.getDatabase().recordDao().updateRecord(it) }

            viewModel.renameEvents.emit(record)
        }
    }
}
