package tasks

import com.ellerix.pc_controller.ui.controller.ControllerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the pages again each time the function libraries (and with them the pages) are loaded.
 */
class ControllerStartTask(private val activity: ControllerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.funcListFlow.collectLatest { bean ->
            if (bean == null) return@collectLatest
            val adapter = activity.pageAdapter
            adapter.notifyDataSetChanged()
            adapter.pageCountListener?.onPageCountChanged(adapter.itemCount)
        }
    }
}
