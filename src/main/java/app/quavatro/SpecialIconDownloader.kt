/*
 * Fetches one special icon from the PC over the Netty session and saves it as a file keyed by id
 * and hash, unless a non-empty copy already exists. Up to two requests are sent, and a wrong or
 * failed reply moves on to the next try. Errors other than cancellation are printed and swallowed.
 */
package app.quavatro

import app.account.NettySession
import com.ellerix.common.utils.MyLog
import com.ellerix.pc_controller.bean.SpecialIconRequest
import com.ellerix.pc_controller.bean.SpecialIconResponse
import ui.JsonMessageFactory
import kotlin.coroutines.cancellation.CancellationException

// 特殊图标下载器：按 id 重试下载并落盘
class SpecialIconDownloader(private val params: FuncID) {

    suspend fun run() {
        try {
            val file = SpecialIconStorage.buildIconFile(params.id, params.hash)
            // 文件已存在就跳过网络请求，直接命中缓存
            if (file.exists() && file.length() > 0) {
                MyLog.i("Netty", "file ${file.name} is exist!")
                return
            }

            // 最多请求两次
            var attempt = 2
            while (attempt > 0) {
                attempt--

                try {
                    val req = SpecialIconRequest(params.libType, params.categoryId, params.id)
                    val json =
                        JsonMessageFactory.toJsonMessage(System.currentTimeMillis().toInt(), req)
                    val rsp =
                        NettySession.sendMessage(json, 5000L)

                    // A reply of another type, or for another id, uses up that attempt.
                    if (rsp !is SpecialIconResponse || rsp.id != params.id) continue

                    SpecialIconStorage.saveDecodedIcon(file, rsp.data)
                    return
                } catch (e: CancellationException) {
                    // Rethrown so that the caller's coroutine still stops, rather than moving on
                    // to the next attempt.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
