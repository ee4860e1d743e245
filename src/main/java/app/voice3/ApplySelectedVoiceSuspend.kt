/*
 * Opens the recording route for the view model's voices when they are set, then starts applying
 * the TTS audio in the view model's scope.
 */
package app.voice3

import androidx.lifecycle.viewModelScope
import app.route.RouteHolder
import kotlinx.coroutines.launch

class ApplySelectedVoiceSuspend(private val fragment: AIVoiceFragment) {

    suspend fun run() {
        val voices = fragment.viewModel.voices
        if (voices != null) {
            RouteHolder.route.openRecording(
                fragment.requireContext(),
                voices,
                fragment.viewModel.pendingAudio.value?.voice
            )
        }
        val viewModel = fragment.viewModel
        // Launched rather than awaited, so run returns at once and the apply keeps going if the
        // caller's coroutine is cancelled.
        viewModel.viewModelScope.launch {
            viewModel.applyTtsAudio()
        }
    }
}
