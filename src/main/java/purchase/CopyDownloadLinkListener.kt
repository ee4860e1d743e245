/*
 * Copies a download link to the clipboard when a view is clicked. It first sends an analytics
 * event with the given optional pair, then shows a reminder through the DownloadGuideActivity.
 */
package purchase

import android.content.ClipboardManager
import android.view.View

import androidx.core.content.getSystemService

import app.analytics.MixpanelHelper
import app.route.AppContextHolder

import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.DownloadGuideActivity

class CopyDownloadLinkListener(
    private val pair: Pair<String, Any>?,
    private val link: String,
    private val activity: DownloadGuideActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        MixpanelHelper.trackEventAsync("PCDownloadCopyLinkClick", pair)
        val application = AppContextHolder.getApplication()
        // getSystemService can return null here. The safe call then skips the copy, but the
        // reminder message still shows.
        val clipboardManager = application.getSystemService<ClipboardManager>()
        clipboardManager?.setPrimaryClip(android.content.ClipData.newPlainText("PC download link", link))
        activity.showMessage(activity.getString(R.string.download_reminder))
    }
}
