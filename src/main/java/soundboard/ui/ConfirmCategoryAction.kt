/*
 * Confirm action for deleting a category: it closes the dialog, then runs the delete in the view
 * model's scope, so the work is not tied to the dialog's lifetime.
 */
package soundboard.ui

import androidx.lifecycle.viewModelScope
import app.ui.banner.CommonDialog
import app.voice3.DeleteSoundboardLambda
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import kotlinx.coroutines.launch

class ConfirmCategoryAction(
    private val owner: SoundboardDialogFragment,
    private val category: SoundEffectCategoryBean,
) : (CommonDialog) -> Unit {
    override fun invoke(dialog: CommonDialog) {
        dialog.dismiss()
        val vm = owner.viewModel
        vm.viewModelScope.launch { DeleteSoundboardLambda(vm, category).run() }
    }
}
