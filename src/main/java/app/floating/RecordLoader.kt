/*
 * Reads stored records off the main thread and deletes those whose file no longer exists. It then
 * replaces the service adapter's list with the remaining records and refreshes it.
 */
package app.floating

import app.data.room.RecordStore
import com.ellerix.common.data.bean.RecordBean
import com.ellerix.magicmic.service.FloatingViewService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class RecordLoader(private val service: FloatingViewService) {

    suspend fun CoroutineScope.load() {
        val records = withContext(Dispatchers.IO) {
            val raw = RecordStore.getDatabase().recordDao().getAll()
            val filtered = ArrayList<RecordBean>()

            // Records whose file is gone are deleted and left out of the list
            for (record in raw) {
                // Existence is checked once per record, so each record is either deleted or kept,
                // never both.
                val exists = File(record.path).exists()
                if (!exists) {
                    RecordStore.deleteRecords(record)
                }
                if (exists) {
                    filtered.add(record)
                }
            }

            filtered
        }

        val recordAdapter = service.adapter
        // This runs after withContext returns, on the caller's dispatcher rather than on IO.
        recordAdapter.dataList.clear()
        recordAdapter.dataList.addAll(records)
        recordAdapter.notifyDataSetChanged()
    }
}
