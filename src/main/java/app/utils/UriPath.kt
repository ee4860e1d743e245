package app.utils

import android.content.Context
import android.net.Uri
import com.ellerix.common.utils.FileUtil
import java.io.File

/**
 * A file path for a picked uri: file:// uris give their own path, content:// uris are copied into
 * the cache directory. Null when the content cannot be read.
 */
fun Uri.getFilePath(context: Context): String? {
    if (scheme == "file") return path
    return try {
        FileUtil.saveFileFromUri(context, this, true, File(context.cacheDir, "picked")).absolutePath
    } catch (e: Exception) {
        null
    }
}
