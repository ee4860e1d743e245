/*
 * Mirrors WebView page events into the hosting activity's layout: load progress drives the
 * progress bar, and a received page title replaces the toolbar title.
 */
package app.web

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ellerix.common.net.WebActivity

class ActivityChromeClient(val activity: WebActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.binding.pbProgress.run {
            progress = newProgress
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Null or empty titles are ignored, so the toolbar keeps its previous title.
        if (!title.isNullOrEmpty()) {
            activity.binding.customToolbar.run {
                setTitle(title)
            }
        }
    }

}
