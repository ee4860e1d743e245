package app.voice3

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VoiceEventsViewModel : ViewModel() {
    /**
     * No replay or buffer: emit suspends until current collectors take the event, and is lost when
     * none collect.
     */
    val events = MutableSharedFlow<VoiceOperationEvent>()
    val readOnlyEvents = events.asSharedFlow()
}
