package app.voice3

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class VoiceEventsViewModel : ViewModel() {
    /**
     * No replay or buffer: emit suspends until current collectors take the event, and is lost when
     * none collect.
     */
    val events = MutableSharedFlow<VoiceOperationEvent>()
    val readOnlyEvents = events.asSharedFlow()

    /** Copies the picked audio into the temp dir; the result arrives as AudioImportResult. */
    fun importAudio(uri: Uri) {
        viewModelScope.launch { ImportAudioCoroutine(uri, this@VoiceEventsViewModel).run() }
    }
}
