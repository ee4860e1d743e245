/*
 * Deletes one sound effect on the server through AudioApi. On success it drops that effect from
 * the view model's soundEffects state and emits a DeleteSuccess event. On a failed response or any
 * exception it posts the loading error message through the view model's message handler. The
 * search text is cleared before the request, and resetFilter runs afterwards in every outcome.
 */
package app.voice3

import app.audio.api.AudioApi
import app.loading.EmitMessageLambda
import app.route.AppContextHolder
import com.ellerix.common.utils.stringRes
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Deletes a sound effect on the server and removes it from the list. */
class SoundEffectDeleteLambda(
    private val bean: SoundEffectUIBean,
    private val viewModel: SoundboardViewModel
) {
    suspend fun run() {
        viewModel.setSearchText(null)
        try {
            // Services are created once and then cached by their class
            val api = AudioApi.getAudioApi()
            val response = api.deleteSoundEffect(bean.soundEffect.id.toString())
            if (response.isSuccess()) {
                viewModel.soundEffects.update { state ->
                    var skipped = false
                    // Only the first item whose id matches is removed, so later duplicates stay:
                    // ids [3, 7, 7] minus 7 give [3, 7].
                    val pruned = state.items.filter {
                        if (skipped) true
                        else if (it.id == bean.soundEffect.id) { skipped = true; false }
                        else true
                    }
                    // total is lowered by one whether or not an item matched.
                    state.copy(total = state.total - 1, items = pruned)
                }
                viewModel.eventFlow.emit(SoundboardViewModel.SoundboardEvent.DeleteSuccess (bean.soundEffect))
            } else {
                val text = AppContextHolder.get().stringRes(R.string.loading_error)
                val hub = viewModel.messageHandler
                // The message is emitted in a new coroutine on the handler's own scope, so run
                // returns without waiting for it.
                hub.scope.launch { EmitMessageLambda(hub, text)() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val text = AppContextHolder.get().stringRes(R.string.loading_error)
            val hub = viewModel.messageHandler
            hub.scope.launch { EmitMessageLambda(hub, text)() }
        } finally {
            viewModel.resetFilter()
        }
    }

}
