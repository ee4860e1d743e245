/*
 * Moves an audio file into the custom audio directory, stores it as a custom voice in the
 * database, and reports the outcome as an AudioSaveResult on the view model's events. Success
 * sends code 0 with the new UI bean, and any failure sends code 1 with null. The steps run in
 * order: pick a free name, rename the file, then insert the row. Each failure emits and returns
 * early.
 */
package app.voice3

import app.data.room.RecordStore
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.LocalIcon
import com.ellerix.common.utils.PathExt
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.data.bean.CustomVoice
import com.ellerix.magicmic.R
import java.io.File

class CreateCustomVoiceCoroutine(
    private val sourceFile: File,
    private val viewModel: VoiceEventsViewModel,
    private val displayName: String,
) {
    suspend fun run() {
        var destinationName = sourceFile.name
        var destinationFile: File? = null

        // 尝试获取目标文件名
        var retryCount = 3
        // There are up to three tries: first the source name, then timestamp names that keep the
        // source extension, such as a.m4a becoming <millis>.m4a. Only an existing non-empty file
        // forces another try, so an empty leftover file is reused.
        while (retryCount > 0) {
            val file = File(PathExt.customAudioDir, destinationName)
            if (file.exists() && file.length() > 0) {
                destinationName = "${System.currentTimeMillis()}.${sourceFile.extension}"
                retryCount--
            } else {
                destinationFile = file
                break
            }
        }

        if (destinationFile == null) {
            viewModel.events.emit(
                VoiceOperationEvent.AudioSaveResult(
                    null,
                    1
                )
            )
            return
        }

        val renameResult = try {
            sourceFile.renameTo(destinationFile)
        } catch (e: Exception) {
            false
        }

        if (!renameResult) {
            viewModel.events.emit(
                VoiceOperationEvent.AudioSaveResult(
                    null,
                    1
                )
            )
            return
        }

        // The random flag, from 0 to 3, picks the icon, falling back to the default drawable when
        // the flag has no drawable.
        val flag = (0..3).random()
        val customVoice = CustomVoice(displayName, flag, destinationFile.name)
        val accountState = UserManager.isVip()

        var newVoiceBean: NewVoiceUIBean? = null
        var saveResultCount = 3

        // The insert is retried up to three times. The bean is built only after an insert
        // succeeds, so a null bean means every try failed, and the moved file stays in place.
        while (saveResultCount > 0) {
            try {
                RecordStore.getDatabase().voiceDao().insertVoice(customVoice.toVoice())
                newVoiceBean = NewVoiceUIBean(
                    displayName,
                    0,
                    LocalIcon(PathExt.getDrawableSourceIdByFlag(flag) ?: R.drawable.voice2_custom_default),
                    !accountState,
                    customVoice.toNewVoiceBean(accountState)
                )
                break
            } catch (e: Exception) {
                saveResultCount--
            }
        }

        if (newVoiceBean == null) {
            viewModel.events.emit(
                VoiceOperationEvent.AudioSaveResult(
                    null,
                    1
                )
            )
            return
        }

        viewModel.events.emit(
            VoiceOperationEvent.AudioSaveResult(
                newVoiceBean,
                0
            )
        )
    }
}
