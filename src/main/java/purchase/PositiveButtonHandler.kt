/*
 * Confirm callback for deleting a record. It launches deleteRecord with the activity's adapter and
 * the bound bean on the IO dispatcher in the view model's scope, then dismisses the dialog without
 * waiting.
 */
package purchase

import androidx.lifecycle.viewModelScope
import app.feedback.RecordViewModel
import app.ui.banner.CommonDialog
import com.ellerix.magicmic.ui.activity.MyRecordActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PositiveButtonHandler(
    private val activity: MyRecordActivity, private val bean: RecordViewModel.UIRecordBean
) : Function1<CommonDialog, Unit> {
    override fun invoke(dialog: CommonDialog) {
        val recordViewModel = activity.recordViewModel
        val adapter = activity.adapter
        recordViewModel.viewModelScope.launch(Dispatchers.IO) {
            recordViewModel.deleteRecord(adapter, bean)
        }
        dialog.dismiss()
    }
}
