/*
 * Shows a download guide screen and records a "PCDownloadShow" event. It reads one tracking pair
 * and uses it for that event, for the choice of link text, for the copy-link listener and for the
 * submit job. The submit button is enabled only while the input has text. Each edit hides the
 * footer text again.
 */
package com.ellerix.magicmic.ui.activity

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.common.utils.spannableBuilder
import com.ellerix.common.utils.stringRes
import com.ellerix.magicmic.R
import app.databinding.FormBinding
import app.feedback.EmailCheckViewModel
import kotlinx.coroutines.launch
import purchase.CopyDownloadLinkListener
import purchase.DownloadGuideEditorListener

class DownloadGuideActivity : BaseActivity<FormBinding>() {

    val viewModel by lazy {
        ViewModelProvider(this)[EmailCheckViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {
        val trackResult = MixpanelHelper.getFromPair(TrackingFromType.PcDownloadFromType)
        MixpanelHelper.trackEventAsync("PCDownloadShow", trackResult)
        vb.toolbar.setLeftOnClick { finish() }
        // Within the label text, the micmaster label gets a colour and a fake-bold style.
        vb.titleText.text = spannableBuilder(stringRes(R.string.label_desktop_app)) {
            with(this) {
                val color = Color.parseColor("#FFBF52")
                applyColorfulText(color, stringRes(R.string.label_micmaster))
                applyFakeBoldText(stringRes(R.string.label_micmaster))
            }
        }

        // The text is chosen by the second value of the tracking pair. For example, "Real-time"
        // gives micmaster_soundboard. A null pair or any other value falls back to micmaster_pc,
        // which "HomepageBanner" also gives.
        val link = when (trackResult?.second) {
            "HomepageBanner" -> getString(R.string.micmaster_pc)
            "Real-time" -> getString(R.string.micmaster_soundboard)
            "AIVoiceList" -> getString(R.string.micmaster_realtime)
            else -> getString(R.string.micmaster_pc)
        }
        // A tap on the hint is passed on to contentLayout, so both views run the same copy
        // listener.
        vb.hintText.setOnAntiDitherClicker {
            vb.contentLayout.performClick()
        }
        vb.hintText.text =
            spannableBuilder(link){
                with(this){
                    applyUnderlineText()
                }
            }
        // The listener gets the same link string that hintText shows, so the copied text matches
        // the visible text.
        vb.contentLayout.setOnClickListener(CopyDownloadLinkListener(trackResult, link, this))

        // With IME_ACTION_DONE, the keyboard's action key sends the Done action to
        // DownloadGuideEditorListener.
        vb.inputField.imeOptions = EditorInfo.IME_ACTION_DONE
        vb.inputField.setOnEditorActionListener(DownloadGuideEditorListener(this))
        vb.inputField.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                vb.submitButton.isEnabled = !s.isNullOrEmpty()
                // INVISIBLE hides the footer but keeps its layout space, so the form does not
                // shift while the user types.
                vb.footerText.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        vb.submitButton.setOnAntiDitherClicker {
           // lifecycleScope cancels the submit coroutine when the activity is destroyed. The
           // launched scope is passed to run.
           lifecycleScope.launch() {
                DownloadGuideEmailSubmit(this@DownloadGuideActivity,trackResult).run(this)
           }
        }
    }

    override fun inflateBinding(): FormBinding {
        return FormBinding.inflate(layoutInflater)
    }
}
