/*
 * Copies a picked audio Uri into the temp audio directory and emits an AudioImportResult on the
 * view model's events. It sends 0 with the file, 1 when the size is over 20 MiB (20,971,520
 * bytes), or 2 when saving throws or returns null.
 */
package app.voice3

import android.net.Uri
import app.route.AppContextHolder
import com.ellerix.common.utils.FileUtil
import com.ellerix.common.utils.PathExt

class ImportAudioCoroutine(
    private val uri: Uri,
    private val viewModel: VoiceEventsViewModel,
) {
    suspend fun run() {
        val instanceContext = AppContextHolder.get()

        val fileLength = FileUtil.getFileLengthFromUri(instanceContext, uri)

        // An unknown length is not rejected here; the saved file is checked again below.
        if (fileLength != null && fileLength > 20 * 1024 * 1024L) {
            // A known oversize length is rejected before any copy is made.
            viewModel.events.emit(
                VoiceOperationEvent.AudioImportResult(
                    null,
                    1
                )
            )
            return
        }

        val destinationFile = PathExt.audioTempDir

        // The name lambda prefixes its argument with the current millisecond time and an
        // underscore.
        val file = try {
            FileUtil.saveFileFromUri(
                AppContextHolder.get(),
                uri,
                true,
                destinationFile,
                { "${System.currentTimeMillis()}_$it" }
            )
        } catch (e: Exception) {
            null
        }

        val resultEvent = when {
            file == null -> VoiceOperationEvent.AudioImportResult(
                null,
                2
            )

            // An oversize file found after copying is reported as 1 but stays in the temp
            // directory.
            file.length() > 20 * 1024 * 1024L -> VoiceOperationEvent.AudioImportResult(
                null,
                1
            )

            else -> VoiceOperationEvent.AudioImportResult(file, 0)
        }

        viewModel.events.emit(resultEvent)
    }
}
