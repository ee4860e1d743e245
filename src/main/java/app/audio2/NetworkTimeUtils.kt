/*
 * Returns the current time as a "yyyy-MM-dd HH:mm:ss" string. It prefers the Date header of a
 * response from the time server and falls back to the device clock on any error. The connect and
 * read timeouts are each three seconds.
 */
package app.audio2

import com.ellerix.common.utils.MyLog
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkTimeUtils {
    companion object NetworkTimeFetcher {
        suspend fun fetchNetworkTime(): String = withContext(Dispatchers.IO) {
            try {
                val url = URL(app.web.BackendSetting.url("https://time.android.com"))
                val connection = url.openConnection()
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                connection.connect()
                // If the response has no Date header, this is 0, and the epoch is formatted.
                val netTime = connection.date
                // SimpleDateFormat is not thread-safe, so both branches format under a lock on the
                // one shared instance.
                synchronized(dateFormat) { dateFormat.format(Date(netTime)) }
            } catch (e: Exception) {
                MyLog.w("NetworkTimeUtils", "Fetch network time error, cause: $e")
                // 失败时返回本地时间
                synchronized(dateFormat) { dateFormat.format(Date()) }
            }
        }

        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    }
}
