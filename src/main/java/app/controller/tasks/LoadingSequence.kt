package app.controller.tasks

import com.ellerix.pc_controller.ui.controller.FuncViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * One loading run of the controller: shows loading while the function libraries are loaded from
 * the PC (the result goes to requestFlow: 1 loaded, 2 no answer).
 */
class LoadingSequence(private val viewModel: FuncViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setLoading(true)
        viewModel.loadFuncList()
        viewModel.setLoading(false)
    }
}
