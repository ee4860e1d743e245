package app.account

import app.route.AppContextHolder
import com.alibaba.fastjson.JSON
import com.ellerix.pc_controller.bean.QuavaTroInfo
import com.ellerix.pc_controller.bean.TotalFuncSlotInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Keeps the controller pages of the last account in a file; the pages are given back only to the
 * same account.
 */
class PageStore {

    private val file: File
        get() = File(AppContextHolder.get().filesDir, "controller_pages.json")

    suspend fun loadPagesAsync(account: String): List<QuavaTroInfo>? = withContext(Dispatchers.IO) {
        val f = file
        if (!f.exists()) return@withContext null
        val info = try {
            JSON.parseObject(f.readText(), TotalFuncSlotInfo::class.java)
        } catch (e: Exception) {
            null
        }
        if (info != null && info.account == account) info.pages else null
    }

    suspend fun savePages(info: TotalFuncSlotInfo) = withContext(Dispatchers.IO) {
        file.writeText(JSON.toJSONString(info))
    }
}
