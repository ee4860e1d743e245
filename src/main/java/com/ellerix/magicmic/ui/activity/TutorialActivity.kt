/*
 * Shows a guide page in a WebView next to a switch for the floating window. The switch mirrors the
 * shared floatingShowing state, and its clicks go to a ViewClickListener. The progress bar is
 * wired to show and hide actions. Two intent extras set how the page client handles navigation,
 * and the result launcher hands returned results to TutorialResultCallback.
 */
package com.ellerix.magicmic.ui.activity

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import com.ellerix.common.utils.GlobalLiveData
import app.databinding.TutorialBinding
import app.web.ViewClickListener
import purchase.SmoothProgressHideAction
import purchase.SmoothProgressShowAction
import purchase.TutorialResultCallback
import purchase.TutorialWebChromeClient
import purchase.TutorialWebViewClient

class TutorialActivity : BaseActivity<TutorialBinding>() {

    companion object {
        const val defaultCode = 0
    }

    /**
     * Registered as a property initializer so it exists before the activity is started, which the
     * result API requires.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            TutorialResultCallback(this)
        )

    override fun inflateBinding(): TutorialBinding {
        return TutorialBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tutorialBinding = getBinding() as TutorialBinding

        // Updates arrive only while the activity is at least started, and the observer is removed
        // on destroy.
        GlobalLiveData.floatingShowing.observe(this) {
            tutorialBinding.floatingSwitch.isChecked = it
        }
        //初始化工具栏
        tutorialBinding.toolBar.setLeftOnClick {
            finish()
        }
        //初始化开关
        tutorialBinding.floatingSwitch.setOnClickListener(ViewClickListener(this, 4))

        //设置 WebView 初始化加载进度条
        tutorialBinding.progressBar.onProgressStart = SmoothProgressShowAction
        tutorialBinding.progressBar.onProgressFinished = SmoothProgressHideAction

        val webView = tutorialBinding.webView.apply {
            this.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
            }

            // Both extras default to false when the caller leaves them out.
            val fullMode = intent.getBooleanExtra("IsSinglePage", false)
            val jumpOutSide = intent.getBooleanExtra("OutOnNewUrl", false)



            webViewClient = TutorialWebViewClient(fullMode, jumpOutSide, this@TutorialActivity)
            webChromeClient = TutorialWebChromeClient(this@TutorialActivity)
        }
        webView.loadUrl("https://guide.example/voice-changer-for-android/guide/")
    }
}
