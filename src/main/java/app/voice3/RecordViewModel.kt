package app.voice3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class RecordViewModel : ViewModel() {

    sealed class RecordState {
        object Idle : RecordState()
        object Recording : RecordState()
        object Cancelled : RecordState()
        data class FinishRecord(val isEfficient: Boolean, val duration: Long, val path: String?) : RecordState()
    }

    val events = MutableSharedFlow<RecordState>()
    val eventFlow = events.asSharedFlow()

    /**
     * Collection starts at creation, so stateFlow always holds the latest emitted event, or Idle
     * before any. Equal FinishRecord values won't notify collectors again. The screen sets
     * Recording itself as soon as it starts the recording service.
     */
    val stateFlow = MutableStateFlow<RecordState>(RecordState.Idle)  // 初始状态

    init {
        viewModelScope.launch {
            events.collect { stateFlow.value = it }
        }
    }

    var recording = false
    var lastRecordTime = 0L
    val debounceMs = 500L


}
