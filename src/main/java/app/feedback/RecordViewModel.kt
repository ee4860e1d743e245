/*
 * Holds the state of the recordings list and hands each user action to a task object run in
 * viewModelScope. On creation it wipes the parent of the work directory and then recreates the
 * work directory. loadJob tracks that work so loading can wait for it. Loaded beans go into
 * recordsState, while delete and rename outcomes are emitted as one-off events in which null means
 * failure.
 */
package app.feedback

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ui.adapter.RecordListAdapter
import androidx.lifecycle.viewModelScope
import app.loading.LoadingState
import com.ellerix.common.data.bean.RecordBean
import com.ellerix.common.utils.PathExt
import com.ellerix.common.utils.loge
import com.ellerix.fmodsound.FmodSound
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class RecordViewModel : ViewModel() {

    internal val loadingState = LoadingState()
    internal val recordsState = MutableStateFlow<List<UIRecordBean>>(emptyList())
    val records = recordsState.asStateFlow()

    /**
     * These flows have no replay or buffer: emit suspends until current collectors take the value,
     * and a value emitted with no collector is dropped.
     */
    internal val deleteEvents = MutableSharedFlow<UIRecordBean?>()
    internal val deleteFlow = deleteEvents.asSharedFlow()
    internal val renameEvents = MutableSharedFlow<UIRecordBean?>()
    internal val renameFlow = renameEvents.asSharedFlow()
    val selection = MutableStateFlow<UIRecordBean?>(null)
    internal val workDir: File = PathExt.getMyRecordWorkSpace()

    internal val loadJob: Job?
    internal val mutex = Mutex()

    data class UIRecordBean(val record: RecordBean, val isVideo: Boolean, val coverPath: String?)

    init {
        loadJob = viewModelScope.launch {
            // Everything under the work directory's parent is removed, so covers from earlier
            // sessions disappear. mkdirs then restores workDir and runs even if the deletion
            // threw.
            val workSpace = workDir.parentFile
            if (workSpace != null) {
                withContext(Dispatchers.IO) {
                    try {
                        workSpace.deleteRecursively()
                    } catch (e: Exception) {
                        loge("initConfig e=${e.stackTraceToString()}")
                    }
                }
            }
            workDir.mkdirs()
        }
    }

    /**
     * Loads the saved recordings (and the covers of the videos) into records.
     */
    fun loadAllRecords() {
        // Runs on the IO dispatcher because the task reads the database, checks files and extracts
        // video frames.
        viewModelScope.launch(Dispatchers.IO) {
            LoadRecordsTask(this@RecordViewModel).execute()
        }
    }

    /**
     * Plays, pauses or resumes an audio record, or opens / closes a video record in the player.
     */
    fun recordPlayToggle(bean: UIRecordBean, adapter: RecordListAdapter) {
        viewModelScope.launch {
            RecordPlayToggle(adapter, bean, this@RecordViewModel).play()
        }
    }

    fun recordShare(bean: UIRecordBean, context: Context) {
        viewModelScope.launch {
            RecordShare(this@RecordViewModel, bean, context).share(this)
        }
    }

    suspend fun deleteRecord(adapter: RecordListAdapter, bean: UIRecordBean) {
        DeleteRecordTask(bean, adapter, this).execute()
    }

    suspend fun saveFile(bean: UIRecordBean, fileName: String) {
        RenameRecordTask(this, bean, fileName).execute()
    }

    fun clearCache(toast: String?) {
        loadingState.show(toast)
    }

    // Waits until playback has stopped before running the block
    suspend fun stopPlayAndRun(block: (suspend () -> Unit)) {
        // Retries every 200 ms until stopPlay returns 0, or returns 30 while the mutex is
        // unlocked. Because && binds tighter than ||, a 0 runs the block even when the mutex is
        // held.
        val code = FmodSound.stopPlay()
        if (code == 0 || code == 30 && !mutex.isLocked) {
            block()
        } else {
            delay(200)
            stopPlayAndRun(block)
        }
    }
}
