/*
 * Appends log lines as CSV rows to a logger folder under the app cache dir, handing each row to an
 * MDiskLogStrategy that runs on a background HandlerThread. init must be called first: until then,
 * log drops every message and getLogfile returns null. Each row holds epoch millis, formatted
 * time, level name, tag and the message, with line separators replaced.
 */
package com.ellerix.common.utils

import android.os.HandlerThread
import app.route.AppContextHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DiskLog {
    private const val TAG = "DiskLog"
    private var handler: MDiskLogStrategy.WriteHandler? = null

    private var strategy: MDiskLogStrategy? = null

    private val date = Date()
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK)

    fun init() {
        strategy = createStrategy()
    }

    /**
     * Synchronized because date and dateFormat are single shared instances that every call reuses.
     */
    @Synchronized
    private fun log(priority: Int, tag: String?, message: String) {
        val strategy = this.strategy ?: return
        var formattedTag = TAG
        // A custom tag is appended to the base tag, so "Net" gives "DiskLog-Net". An empty tag, or
        // one equal to the base, leaves just "DiskLog".
        if (!tag.isNullOrEmpty() && formattedTag != tag) {
            formattedTag = "$formattedTag-$tag"
        }
        date.time = System.currentTimeMillis()
        // The numbers follow the android.util.Log priorities, so 4 from i prints INFO and 6 from e
        // prints ERROR.
        val level = when (priority) {
            2 -> "VERBOSE"
            3 -> "DEBUG"
            4 -> "INFO"
            5 -> "WARN"
            6 -> "ERROR"
            7 -> "ASSERT"
            else -> "UNKNOWN"
        }
        val newLine = System.lineSeparator()
        // line breaks inside the message would split the CSV row
        val text = if (message.contains(newLine)) message.replace(newLine, " <br> ") else message
        val builder = StringBuilder()
            .append(date.time.toString()).append(",")
            .append(dateFormat.format(date)).append(",")
            .append(level).append(",").append(formattedTag)
            .append(",").append(text).append(newLine)
        strategy.log(builder.toString())
    }

    fun getLogfile(): File? {
        val file = handler?.logFile ?: return null
        if (file.exists() && file.length() > 0) {
            return file
        }
        return null
    }

    internal fun createStrategy(): MDiskLogStrategy {
        val folder = "" + AppContextHolder.context().cacheDir + File.separatorChar + "logger"
        val thread = HandlerThread("AndroidFileLogger.$folder")
        thread.start()
        handler = MDiskLogStrategy.WriteHandler(thread.looper, folder, 5*1024*1024)
        return MDiskLogStrategy(handler!!)
    }

    fun i(msg: String) {
        i(TAG, msg)
    }

    fun i(tag: String, msg: String) {
        log(4, tag, msg)
    }

    fun e(msg: String) {
        e(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        log(6, tag, msg)
    }
}
