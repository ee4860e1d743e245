/*
 * Shows the URL from the launching intent in a WebView, with a toolbar and a progress bar.
 * initView reads the "Url" and "Title" extras and wires the toolbar's back action to finish. It
 * attaches the show and hide progress actions and passes the "IsSinglePage" and "OutOnNewUrl"
 * flags to the custom WebView client before loading the page. inflateBinding builds the view
 * binding by hand. onDestroy passes the loaded URL to UserManager.completableDeferred before
 * destroying the WebView.
 */
package com.ellerix.common.net

import android.os.Bundle
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout

import android.view.View
import androidx.viewbinding.ViewBindings

import com.ellerix.common.R
import com.ellerix.common.utils.UserManager
import com.ellerix.common.views.SmoothProgressBar
import com.ellerix.common.views.ToolBar

import app.base.BaseActivity
import app.web.ActivityChromeClient
import app.web.ActivityWebViewClient
import app.web.HideProgressAction
import app.web.ShowProgressAction

import databinding.ActivityWebBinding

class WebActivity : BaseActivity<ActivityWebBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var mUrl: String

    private var title: String? = null


    override fun initView(savedInstanceState: Bundle?) {
        // Without a Url extra the activity finishes at once and initView returns, so mUrl stays
        // unassigned and onDestroy must check it before use.
        mUrl = intent.getStringExtra("Url") ?: return finish()
        title = intent.getStringExtra("Title")

        binding.customToolbar.setLeftOnClick { finish() }
        binding.customToolbar.setTitle(title)

        binding.pbProgress.apply {
            onProgressStart = ShowProgressAction.instance
            onProgressFinished = HideProgressAction.instance
        }

        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
            }

            val isSinglePage = intent.getBooleanExtra("IsSinglePage", false)
            val outOnNewUrl = intent.getBooleanExtra("OutOnNewUrl", false)

            webViewClient = ActivityWebViewClient(isSinglePage, outOnNewUrl, this@WebActivity)
            webChromeClient = ActivityChromeClient(this@WebActivity)

            loadUrl(mUrl)
        }

    }

    override fun onDestroy() {
        // initView can return before mUrl is set, and reading an uninitialized lateinit throws, so
        // the URL is handed on only when it exists.
        if (::mUrl.isInitialized) {
            UserManager.completableDeferred(mUrl)
        }
        super.onDestroy()
        binding.webView.destroy()
    }

    // Inflates activity_web and binds its required child views by id
    override fun inflateBinding(): ActivityWebBinding {
        val view = layoutInflater.inflate(R.layout.activity_web, null, false)
        // id always holds the view being looked up, so when any lookup returns null the exception
        // below names that missing view's resource.
        var id = R.id.custom_toolbar
        val toolBar = ViewBindings.findChildViewById<View>(view, id) as ToolBar?
        if (toolBar != null) {
            id = R.id.pb_progress
            val progressBar = ViewBindings.findChildViewById<View>(view, id) as SmoothProgressBar?
            if (progressBar != null) {
                id = R.id.web_View
                val webView = ViewBindings.findChildViewById<View>(view, id) as WebView?
                if (webView != null) {
                    return ActivityWebBinding(view as ConstraintLayout, toolBar, progressBar, webView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
