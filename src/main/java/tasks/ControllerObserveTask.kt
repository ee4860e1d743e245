package tasks

import android.widget.Toast
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.ui.controller.ControllerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Tells the user which saved functions the PC no longer has (their names, joined).
 */
class ControllerObserveTask(private val activity: ControllerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.funcStream.collectLatest { names ->
            Toast.makeText(
                activity,
                activity.getString(R.string.tip_func_not_find, names),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
