package com.ellerix.common.utils

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Hands a file to other apps through the system share sheet. */
object ShareUtil {

    /** Type 1 shares the file itself (with text); any other type shares only the text. */
    private const val TYPE_FILE = 1

    /**
     * Shares file through the FileProvider of authority, text going along as EXTRA_TEXT.
     * False when the file is missing or no app can take it.
     */
    fun startShareFile(context: Context, authority: String, file: File, text: String?, type: Int): Boolean {
        val intent = Intent(Intent.ACTION_SEND)
        if (type == TYPE_FILE) {
            if (!file.isFile) return false
            val uri = try {
                FileProvider.getUriForFile(context, authority, file)
            } catch (e: IllegalArgumentException) {
                return false
            }
            intent.type = getMimeType(file.absolutePath) ?: "*/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.clipData = ClipData.newRawUri(file.name, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        if (!text.isNullOrEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(chooser)
            true
        } catch (e: Exception) {
            false
        }
    }
}
