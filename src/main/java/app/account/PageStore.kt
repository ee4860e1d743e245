/*
 * Saves and restores controller page layouts per account as JSON files in the app's files
 * directory. savePages serializes a TotalFuncSlotInfo into the account's file, and loadPagesAsync
 * reads it back on the IO dispatcher. Loading rebuilds each page and its slot tree. It gives null
 * when the file is missing, unparsable or stored for another account.
 */
package app.account

import app.route.AppContextHolder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ellerix.pc_controller.bean.FuncSlotInfo
import com.ellerix.pc_controller.bean.QuavaTroInfo
import com.ellerix.pc_controller.bean.TotalFuncSlotInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Keeps the controller pages of each account in a file of its own; the pages are given back only to
 * the same account.
 */
class PageStore {

    /**
     * The name comes from the hex of account.hashCode(), so accounts with equal hashes map to one
     * file; loadPagesAsync's account check covers this.
     */
    private fun file(account: String) =
        File(AppContextHolder.get().filesDir, "controller_pages_${Integer.toHexString(account.hashCode())}.json")

    suspend fun loadPagesAsync(account: String): List<QuavaTroInfo>? = withContext(Dispatchers.IO) {
        val f = file(account)
        if (!f.exists()) return@withContext null
        val saved = try {
            JSON.parseObject(f.readText())
        } catch (e: Exception) {
            null
        } ?: return@withContext null
        // A file written for a different account whose hash matches is not returned.
        if (saved.getString("account") != account) return@withContext null
        saved.getJSONArray("pages").objects().map { page ->
            QuavaTroInfo(page.getJSONArray("funcSlots").objects().map { it.toFuncSlotInfo() })
        }
    }

    suspend fun savePages(info: TotalFuncSlotInfo) = withContext(Dispatchers.IO) {
        // Replaces the whole file on each save.
        file(info.account).writeText(JSON.toJSONString(info))
    }

    private fun JSONArray?.objects(): List<JSONObject> =
        if (this == null) emptyList() else (0 until size).mapNotNull { getJSONObject(it) }

    /**
     * Recursive: subItems are converted the same way, and a missing subItems array gives null
     * rather than an empty list.
     */
    private fun JSONObject.toFuncSlotInfo(): FuncSlotInfo = FuncSlotInfo(
        getIntValue("index"),
        getIntValue("libType"),
        getIntValue("type"),
        getString("categoryId") ?: "",
        getString("id") ?: "",
        getJSONArray("subItems")?.let { sub -> sub.objects().map { it.toFuncSlotInfo() } },
        getString("name")
    )
}
