/*
 * Shares one recording's file through the system share sheet and copies a title built from the app
 * name and the file name to the clipboard. A successful share records a tracking event. A failed
 * share or a missing file shows an error toast. The view model's loading indicator is hidden in
 * the finally block on every outcome.
 */
package app.feedback

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.route.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import com.ellerix.common.utils.ShareUtil
import com.ellerix.common.utils.showToast
import com.ellerix.magicmic.R
import java.io.File

class RecordShare(
    private val manager: RecordViewModel,
    private val bean: RecordViewModel.UIRecordBean,
    private val context: Context
) {
    /**
     * The scope is used only to show the failure toast.
     */
    suspend fun share(scope: CoroutineScope) {
        try {
            manager.clearCache(null)
            val file = File(bean.record.path)
            val title = AppContextHolder.context.getString(R.string.app_name) + " - " + bean.record.fileName
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(AppContextHolder.context.getString(R.string.app_name), title))
            // A path that is not a regular file skips sharing, so shareFile is false and the toast
            // is shown.
            val shareFile = if (file.isFile) {
                ShareUtil.startShareFile(
                    context,
                    "com.ellerix.magicmic.fileprovider",
                    file,
                    title,
                    1
                )
            } else {
                false
            }
            if (shareFile) {
                MixpanelHelper.putFrom(
                    TrackingFromType.RatingFromType,
                    TrackingEvent.VoiceShareEvent
                )
            } else {
                scope.showToast(R.string.account_set_toast_fmsdk_error)
            }
        } finally {
            manager.loadingState.hide()
        }
    }
}
