package app.voice3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn

class RecordViewModel : ViewModel() {

    sealed class RecordState {
        object Idle : RecordState()
        object Cancelled : RecordState()
        data class FinishRecord(val isEfficient: Boolean, val duration: Long, val path: String?) : RecordState()
    }

    private val _eventFlow = MutableSharedFlow<RecordState>()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Eager collection starts at creation, so stateFlow always holds the latest emitted event, or
     * Idle before any. Equal FinishRecord values won't notify collectors again.
     */
    val stateFlow: StateFlow<RecordState> =
        _eventFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = RecordState.Idle  // 初始状态
        )


    private var isRecording = false
    private var lastRecordTime = 0L
    private val debounceInterval = 500L


}
