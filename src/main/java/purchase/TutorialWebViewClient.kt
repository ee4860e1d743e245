/*
 * Controls navigation in the tutorial WebView with two flags. When value is true, every link
 * request is swallowed, and the activity also finishes if bool is true. When value is false, the
 * WebView's default handling applies. Each page start shows the progress bar.
 */
package purchase

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ellerix.magicmic.ui.activity.TutorialActivity

class TutorialWebViewClient(
    private val value: Boolean,
    private val bool: Boolean,
    private val activity: TutorialActivity
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (value) {
            if (bool) {
                activity.finish()
            }
            // Returning true stops the WebView from loading the requested URL.
            return true
        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        SmoothProgressShowAction(activity.binding.progressBar)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }
}
