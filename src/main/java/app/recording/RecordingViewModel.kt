/*
 * Tracks an audio recording session as two state flows, the active task and the last finished
 * result. At construction it combines the global recording-start signal with the record type. A
 * start creates an Audio pending task from filePath, and a stop turns that task into an Audio
 * result. Video entries are never created here.
 */
package app.recording

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.route.AppContextHolder
import com.ellerix.common.utils.GlobalLiveData
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.getRecordFilePath
import androidx.camera.video.Recording
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.launch

class RecordingViewModel : ViewModel() {

    /**
     * 正在进行中的录屏任务
     */
    val pendingRecording = MutableStateFlow<PendingRecording?>(null)

    /**
     * 录屏结果
     */
    val savedResult = MutableStateFlow<RecordingResult?>(null)

    /**
     * Starts from SpUtils.Config.lastUserSelectRecordType; only the value 1 lets start and stop
     * signals through the combine below.
     */
    val recordType = MutableStateFlow(SpUtils.Config.lastUserSelectRecordType)

    /**
     * 用于记录音频的输出路径
     */
    var filePath = ""

    var enabled = true

    /**
     * 正在进行中的录屏任务
     */
    sealed class PendingRecording() {

        data class Audio(val filePath: String) : PendingRecording()

        data class Video(val filePath: String, val recording: Recording) :
            PendingRecording()
    }

    sealed class RecordingResult() {
        data class Audio(val filePath: String) : RecordingResult()

        data class Video(val filePath: String, val hasInterrupted: Boolean) :
            RecordingResult()
    }

    init {
        viewModelScope.launch {
            // Re-runs whenever either source changes. Switching the type to 1 while recording
            // re-sends the current state, which the guard below absorbs.
            combineTransform(
                GlobalLiveData.recordingStart,
                recordType
            ) { isRecordingStart, recordType ->
                // 仅在音频录制类型(1)时转发录制状态
                if (recordType == 1) {
                    emit(isRecordingStart)
                }
            }.collectLatest {
                if (it) { //音频录制开始
                    // A repeated true keeps the running task and its original path.
                    if (pendingRecording.value == null) {
                        pendingRecording.value = PendingRecording.Audio(filePath)
                    }
                } else {
                    val value = pendingRecording.value
                    // A stop with nothing pending, or with a Video task, publishes no result.
                    if (value !is PendingRecording.Audio) {
                        return@collectLatest
                    }
                    savedResult.value = RecordingResult.Audio(value.filePath)
                    // Cleared after the result is set, so the next start makes a fresh Audio task.
                    pendingRecording.value = null
                }
            }
        }
        viewModelScope.launch {
            kotlin.runCatching {
                //退出时删除录制文件所在目录
                val file = File(AppContextHolder.get().getRecordFilePath())
                // Deletion is only registered here and runs at JVM exit; runCatching keeps any
                // exception inside this coroutine.
                file.parentFile?.deleteOnExit()
            }
        }
    }

}
