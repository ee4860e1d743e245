package com.ellerix.common.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException

/** Copies downloaded bodies and picked content (content:// uris) into app files. */
object FileUtil {

    /** Writes the body to file (parent directories made); false when writing fails. */
    fun saveFile(body: ResponseBody, file: File): Boolean {
        return try {
            file.parentFile?.mkdirs()
            body.byteStream().use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            file.delete()
            false
        }
    }

    /** The display name the provider gives the uri, or its last path segment. */
    private fun getFileNameFromUri(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0)?.substringAfterLast('/')
                if (!name.isNullOrBlank() && name != "." && name != "..") return name
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: System.currentTimeMillis().toString()
    }

    /** The size the provider reports for the uri; null when it does not know. */
    fun getFileLengthFromUri(context: Context, uri: Uri): Long? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0)
        }
        return null
    }

    /**
     * Copies the uri's content into dir under the provider's file name passed through rename.
     * With overwrite a file of that name is replaced; otherwise a number is added to the name.
     */
    fun saveFileFromUri(
        context: Context,
        uri: Uri,
        overwrite: Boolean,
        dir: File,
        rename: (String) -> String = { it },
    ): File {
        dir.mkdirs()
        val name = rename(getFileNameFromUri(context, uri))
        var target = File(dir, name)
        if (!overwrite) {
            var index = 1
            while (target.exists()) {
                target = File(dir, "${name.substringBeforeLast('.')}($index)" +
                        (if (name.contains('.')) "." + name.substringAfterLast('.') else ""))
                index++
            }
        }
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        input.use { stream -> target.outputStream().use { stream.copyTo(it) } }
        return target
    }

    /** Copies the picked file into the cache directory; its path, or null when it cannot be read. */
    fun copyUriFileToCache(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        return try {
            saveFileFromUri(context, uri, true, context.cacheDir).absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
