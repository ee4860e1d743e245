/*
 * Each invoke launches EmitSelectedPositionSuspend for the held position in the view model's
 * scope.
 */
package app.voice3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadVoicesAction(
    private val viewModel: VoiceViewModel,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { EmitSelectedPositionSuspend(viewModel, position).run() }
    }
}
