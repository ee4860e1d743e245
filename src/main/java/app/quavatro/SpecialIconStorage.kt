/*
 * Places special icons under the app's external FuncIcons directory as id_hash and writes them
 * from Base64 text. It also holds a Boolean shared flow with a read-only view.
 */
package app.quavatro

import android.util.Base64
import app.route.AppContextHolder
import java.io.File
import java.io.IOException
import kotlin.jvm.Throws
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SpecialIconStorage {
    /**
     * With no replay or buffer, a value emitted while nobody collects is lost.
     */
    val iconFlow = MutableSharedFlow<Boolean>()

    val readOnlyIconFlow = iconFlow.asSharedFlow()

    /**
     * Downloads the special icons of [batch] from the PC, one after the other.
     */
    suspend fun requestIcons(batch: IconNameBatch) {
        RequestIconsLambda(batch).invoke()
    }

    @Throws(IOException::class)
    fun saveDecodedIcon(file: File, base64Data: String) {
        // Any old file is replaced rather than appended to.
        if (file.exists()) {
            file.delete()
        }
        file.parentFile?.mkdirs()
        file.createNewFile()
        val data = Base64.decode(base64Data, Base64.DEFAULT)
        file.outputStream().use { it.write(data) }
    }

    fun buildIconFile(id: String, hash: String?): File {
        val context = AppContextHolder.get()
        // A null hash gives the suffix "null", e.g. "a1_null".
        val fileName = "${id}_$hash"
        return File(context.getExternalFilesDir("FuncIcons"), fileName)
    }
}
