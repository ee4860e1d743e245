/*
 * Pushes one selected position into the view model's selection event flow.
 */
package app.voice3

class EmitSelectedPositionSuspend(private val viewModel: VoiceViewModel, private val position: Int) {

    suspend fun run() {
        viewModel.selectionEvents.emit(position)
    }
}
