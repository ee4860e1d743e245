/*
 * Mirrors WebView state into TutorialActivity. Each non-null, non-empty page title replaces the
 * toolbar title, and each progress value becomes the progress bar's target.
 */
package purchase

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ellerix.magicmic.ui.activity.TutorialActivity

class TutorialWebChromeClient(private val activity: TutorialActivity) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (title != null && title.isNotEmpty()) {
            activity.binding.toolBar.setTitle(title)
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.binding.progressBar.targetProgress = newProgress
    }
}
