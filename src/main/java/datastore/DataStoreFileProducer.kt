/*
 * Builds the file path from the owner's name: the name "settings" gives
 * datastore/settings.preferences_pb under the application's filesDir. Using the application
 * context keeps the path the same for any Context passed in.
 */
package datastore

import android.content.Context
import java.io.File

class DataStoreFileProducer(
    val context: Context,
    val owner: c_2
) : () -> File {
    override fun invoke(): File {
        val name = owner.name
        val fileName = "$name$PreferencesFileExtension"
        return File(context.applicationContext.filesDir, "$PreferencesFileSubdirectory/$fileName")
    }

    companion object {
        const val PreferencesFileSubdirectory = "datastore"
        const val PreferencesFileExtension = ".preferences_pb"
    }
}
