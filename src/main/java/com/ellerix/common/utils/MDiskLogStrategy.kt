package com.ellerix.common.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.File
import java.io.FileWriter
import java.io.IOException

/**
 * Writes finished log lines to files in a folder on a background looper. A file is used until it
 * reaches maxFileSize bytes; the next line then starts logs_<n+1>.csv.
 */
class MDiskLogStrategy(private val handler: WriteHandler) {

    fun log(content: String) {
        handler.sendMessage(handler.obtainMessage(0, content))
    }

    class WriteHandler(looper: Looper, private val folder: String, private val maxFileSize: Int) : Handler(looper) {

        /** The file the last line went to, null before the first write. */
        @Volatile
        var logFile: File? = null
            private set

        override fun handleMessage(msg: Message) {
            val content = msg.obj as String
            val file = currentFile()
            try {
                FileWriter(file, true).use { it.append(content) }
                logFile = file
            } catch (e: IOException) {
                // A line that cannot be written is dropped; logging must never break the app.
            }
        }

        private fun currentFile(): File {
            val dir = File(folder)
            if (!dir.exists()) dir.mkdirs()
            var index = 0
            var file = File(dir, "logs_$index.csv")
            var next = file
            while (next.exists()) {
                file = next
                index++
                next = File(dir, "logs_$index.csv")
            }
            return if (file.exists() && file.length() >= maxFileSize) next else file
        }
    }
}
