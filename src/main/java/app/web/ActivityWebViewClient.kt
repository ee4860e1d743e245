/*
 * Controls page loading for a WebActivity: the progress bar is shown when a page starts and hidden
 * when it finishes, and link navigation can be refused, optionally closing the activity. Both
 * flags are fixed at construction.
 */
package app.web

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ellerix.common.net.WebActivity

class ActivityWebViewClient: WebViewClient {

    val activity: WebActivity
    val blockNavigation: Boolean
    val closeOnBlock: Boolean

    constructor(blockNavigation: Boolean, closeOnBlock: Boolean, activity: WebActivity) {
        this.blockNavigation = blockNavigation
        this.closeOnBlock = closeOnBlock
        this.activity = activity
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.pbProgress.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Shows the bar through the shared function object, which sets it visible.
        ShowProgressAction.instance(activity.binding.pbProgress)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // When navigation is blocked, the request is consumed and the page may be closed
        return if (blockNavigation) {
            if (closeOnBlock) {
                activity.finish()
            }
            // Returning true tells the WebView not to load the request itself; when closing is
            // requested, finish runs before this.
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
