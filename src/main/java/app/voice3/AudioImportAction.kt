/*
 * Imports an audio Uri off the main thread on Dispatchers.IO. It checks the duration reported for
 * the Uri, copies the file into PathExt.audioTempDir, and measures the copy again. The resulting
 * File is then emitted on eventFlowLazy's flow, or a code is emitted on playRequests. Any
 * exception emits 4.
 */
package app.voice3

import android.net.Uri
import app.route.AppContextHolder
import com.ellerix.common.utils.FileUtil
import com.ellerix.common.utils.MediaUtil
import com.ellerix.common.utils.PathExt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioImportAction(
    private val uri: Uri,
    private val viewModel: VoiceViewModel2
) {

    suspend fun invoke() {

        // 耗时操作放到 IO
        withContext(Dispatchers.IO) {

            try {

                // A null duration skips this pre-check, and the copy's duration then decides the
                // outcome.
                val duration = MediaUtil.getDur(
                    AppContextHolder.context,
                    uri
                )

                // uri 时长太长直接拒绝
                if (duration != null && duration > 360_000) {

                    viewModel.playRequests.emit(3)
                    return@withContext
                }

                val file = FileUtil.saveFileFromUri(
                    AppContextHolder.context,
                    uri,
                    true,
                    PathExt.audioTempDir
                )

                // The copy is measured again because the pre-check may have been skipped. For
                // example, 0 emits 4 but still passes the file on, 200_000 passes it on, and
                // 400_000 emits 3 and deletes the copy.
                val realDuration =
                    MediaUtil.getDur(file.absolutePath)

                if (realDuration == 0) {

                    viewModel.playRequests.emit(4)

                    viewModel.eventFlowLazy.value.emit(file)

                } else if (realDuration <= 360_000) {

                    viewModel.eventFlowLazy.value.emit(file)

                } else {

                    viewModel.playRequests.emit(3)

                    file.delete()
                }

            } catch (e: Exception) {

                viewModel.playRequests.emit(4)
            }
        }
    }
}
