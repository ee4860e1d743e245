/*
 * Shows a page in a WebView, taking the URL, toolbar title and navigation flags from intent
 * extras. initView finishes the activity when no URL extra is given. Otherwise it wires the
 * toolbar, enables JavaScript and DOM storage, installs the redirect and progress clients and
 * loads the page. On destroy, any deferred result in UserManager.pendingResults stored under the
 * same URL is completed with an empty string and removed, so whatever awaits it is released.
 * createBinding builds the binding that both methods cast and use.
 */
package com.ellerix.magicmic.ui.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import b4.UserManager
import com.ellerix.common.views.ToolBar
import com.ellerix.magicmic.ui.view.SmoothProgressBar
import e4.ActivityWebBinding
import h4.ProgressChromeClient
import h4.UrlRedirectClient
import u3.LogUtil
import v3.BaseActivity

class WebActivity : BaseActivity() {

    lateinit var mUrl: String
    var mTitle: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Returning from initView here leaves mUrl uninitialized, which is why onDestroy checks
        // isInitialized before reading it.
        mUrl = intent.getStringExtra("Url") ?: kotlin.run {
            finish()
            return
        }
        mTitle = intent.getStringExtra("Title")
        (binding as ActivityWebBinding).apply {
            // set title
            toolBar.setLeftOnClick {
                this@WebActivity.finish()
            }
            toolBar.title = mTitle
            // set progress bar
            progress.setOnProgressStart {
            }
            progress.setOnProgressFinished {
            }
            // set web view
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = false
            }
            // Both flags default to false when the extras are absent and are passed unchanged to
            // UrlRedirectClient.
            val isSinglePage = intent.getBooleanExtra("IsSinglePage", false)
            val outOnNewUrl = intent.getBooleanExtra("OutOnNewUrl", false)
            webView.webViewClient = UrlRedirectClient(isSinglePage, outOnNewUrl, this@WebActivity)
            webView.webChromeClient = ProgressChromeClient(this@WebActivity)
            // load
            webView.loadUrl(mUrl)
        }
    }

    override fun onDestroy() {
        // complete any result still waiting on this page
        if (::mUrl.isInitialized && UserManager.pendingResults.containsKey(mUrl)) {
            LogUtil.d("UserManager", "mUrl = $mUrl")
            val completableDeferred = UserManager.pendingResults[mUrl]
            LogUtil.d("UserManager", "completableDeferred == null = ${completableDeferred == null}")
            // Completing with an empty string before removal lets any awaiting caller resume. The
            // null-safe call covers a key that is present but maps to null.
            completableDeferred?.complete("")
            UserManager.pendingResults.remove(mUrl)
        }
        super.onDestroy()
        (binding as ActivityWebBinding).webView.destroy()
    }

    override fun createBinding(): ViewBinding {
        // inflate the layout and bind its required views
        val view = layoutInflater.inflate(2131492915, null, false)
        // id tracks the view currently being looked up, so the exception below names the first
        // required view that was missing.
        var id = 2131296441
        val toolBar = ViewBindings.findChildViewById<ToolBar>(view, 2131296441)
        if (toolBar != null) {
            id = 2131296812
            val progress = ViewBindings.findChildViewById<SmoothProgressBar>(view, 2131296812)
            if (progress != null) {
                id = 2131297136
                val webView = ViewBindings.findChildViewById<WebView>(view, 2131297136)
                if (webView != null) {
                    return ActivityWebBinding(view as ConstraintLayout, toolBar, progress, webView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
