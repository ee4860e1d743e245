package com.ellerix.common.utils

import android.os.Environment
import android.os.HandlerThread
import app.route.AppContextHolder
import p9.a_2
import p9.b_2
import p9.c_2
import p9.e_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DiskLog {
    private const val TAG = "DiskLog"
    private var handler: MDiskLogStrategy.WriteHandler? = null

    fun init() {
        val diskAdapter = object : c_2 {
            val strategy = createStrategy()
            // Every priority and tag is accepted; nothing is filtered before writing.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return true
            }

            override fun log(priority: Int, tag: String?, message: String) {
                val strategy = this.strategy
                var formattedTag = strategy.d
                // The caller's tag is joined after a dash unless it is empty or equals the base
                // tag.
                if (!tag.isNullOrEmpty() && formattedTag != tag) {
                    formattedTag = "$formattedTag-$tag"
                }
                val date = strategy.a
                // One Date instance is reused for every line, so its time is set before each
                // format.
                date.time = System.currentTimeMillis()
                // The numbers match android.util.Log priorities, from VERBOSE = 2 to ASSERT = 7.
                val level = when (priority) {
                    2 -> "VERBOSE"
                    3 -> "DEBUG"
                    4 -> "INFO"
                    5 -> "WARN"
                    6 -> "ERROR"
                    7 -> "ASSERT"
                    else -> "UNKNOWN"
                }
                val newLine = a_2.e
                // line breaks inside the message would split the CSV row
                val text = if (message.contains(newLine)) message.replace(newLine.toRegex(), " <br> ") else message
                // Each row has the columns epoch millis, formatted time, level, tag and text, and
                // ends with the separator.
                val builder = StringBuilder()
                    .append(date.time.toString()).append(",")
                    .append(strategy.b.format(date)).append(",")
                    .append(level).append(",").append(formattedTag)
                    .append(",").append(text).append(newLine)
                strategy.c.log(priority, formattedTag, builder.toString())
            }
        }
        e_2.a.b.add(diskAdapter)
    }

    fun getLogfile(): File? {
        val file = handler?.logFile ?: return null
        // Returns null before init and for a missing or empty file, so callers never get a
        // zero-length log.
        if (file.exists() && file.length() > 0) {
            return file
        }
        return null
    }

    internal fun createStrategy(): a_2 {
        val folder = "" + AppContextHolder.context().cacheDir + File.separatorChar + "logger"
        val thread = HandlerThread("AndroidFileLogger.$folder")
        thread.start()
        // The handler is kept so getLogfile can find its file. The size argument is 5*1024*1024 =
        // 5,242,880.
        handler = MDiskLogStrategy.WriteHandler(thread.looper, folder, 5*1024*1024)
        val logStrategy = b_2(handler!!)
        val builder = a_2.a_3()
        builder.c = logStrategy
        if (builder.a == null) {
            builder.a = Date()
        }
        if (builder.b == null) {
            builder.b = SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK)
        }
        if (builder.c == null) {
            val diskPath = Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "logger"
            val diskThread = HandlerThread("AndroidFileLogger.$diskPath")
            diskThread.start()
            builder.c = b_2(b_2.a_2(diskThread.looper, diskPath))
        }
        return a_2(builder)
    }

    fun i(msg: String) {
        i(TAG, msg)
    }

    fun i(tag: String, msg: String) {
        val printer = e_2.a
        printer.a.set(tag)
        // 4 is Log.INFO.
        printer.a(4, msg)
    }

    fun e(msg: String) {
        e(TAG, msg)
    }

    fun e(tag: String, msg: String) {
        val printer = e_2.a
        printer.a.set(tag)
        // 6 is Log.ERROR.
        printer.a(6, msg)
    }
}
