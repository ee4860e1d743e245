/*
 * Reads all stored records on the IO dispatcher, deletes any whose file no longer exists, then
 * refills the shared record adapter with the rest.
 */
package app.overlay

import app.data.room.RecordStore
import com.ellerix.common.data.bean.RecordBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 加载录音列表
 */
suspend fun CoroutineScope.loadRecords() {
    val records = withContext(Dispatchers.IO) {
        val data = ArrayList<RecordBean>()
        RecordStore.getDatabase()
            .recordDao()
            .getAll()
            .forEach {
                if (File(it.path).exists()) {
                    data.add(it)
                } else {
                    RecordStore.deleteRecords(it)
                }
            }
        data
    }

    // 更新UI
    recordAdapterLazy.value.run {
        // This runs after withContext returns, back in the caller's context rather than on IO.
        dataList.clear()
        dataList.addAll(records)
        notifyDataSetChanged()
    }
}
