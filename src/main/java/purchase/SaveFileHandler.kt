/*
 * Callback for the name entered in the prompt dialog. It launches saveFile for the bound bean with
 * that name on the IO dispatcher in the view model's scope, then dismisses the dialog without
 * waiting for the save.
 */
package purchase

import androidx.lifecycle.viewModelScope
import app.feedback.RecordViewModel
import com.ellerix.magicmic.ui.activity.MyRecordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import soundboard.ui.PromptDialog

internal class SaveFileHandler(
    private val activity: MyRecordActivity,
    private val bean: RecordViewModel.UIRecordBean,
    private val dialog: PromptDialog,
) : Function1<String, Unit> {
    override fun invoke(fileName: String) {
        val recordViewModel = activity.recordViewModel
        recordViewModel.viewModelScope.launch(Dispatchers.IO) {
            recordViewModel.saveFile(bean, fileName)
        }
        dialog.dismiss()
    }
}
