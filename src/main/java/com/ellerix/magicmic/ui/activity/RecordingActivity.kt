/*
 * Runs the recording screen: it inflates the layout by hand, shows the icon of the voice passed
 * under "data", wires the toolbar and button, and watches RecordingState.isRecording. Each resume
 * checks the microphone permission and closes the screen without it. On destroy, and only if
 * serviceStarted is set, it stops RecordingService and deletes the file at recordingPath.
 */
package com.ellerix.magicmic.ui.activity

import android.Manifest
import android.content.Intent
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import b3.RecordingBinding
import c3.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.ellerix.common.views.ToolBar
import com.ellerix.magicmic.data.bean.VoiceBean
import com.ellerix.magicmic.service.RecordingService
import d0.ViewBindings
import e3.LeftClickAction
import f3.ActivityClickListener
import f3.RecordingObserver
import i3.RecordingState
import x2.BaseRecordingActivity
import java.io.File

class RecordingActivity : BaseRecordingActivity<RecordingBinding>() {

    /**
     * Read from "data" in setupViews; it stays null when MainActivity had no voice selected, and
     * then no icon is loaded.
     */
    private var voice: VoiceBean? = null
    /**
     * Gates the onDestroy cleanup, so nothing is stopped or deleted while it stays false.
     */
    private var serviceStarted = false
    private var recordingPath = ""
    private var isActive = true

    override fun inflateBinding(): RecordingBinding {
        val view = layoutInflater.inflate(2131427364, null, false)
        // Each required child is looked up in turn; the last id tried is the one reported as missing.
        var missingId = 2131230829
        val button = ViewBindings.findChildViewById<Button>(view, 2131230829)
        if (button != null) {
            missingId = 2131230975
            val ivChanger = ViewBindings.findChildViewById<ImageView>(view, 2131230975)
            if (ivChanger != null) {
                missingId = 2131231014
                val firstAnimation = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131231014)
                if (firstAnimation != null) {
                    missingId = 2131231015
                    val secondAnimation = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131231015)
                    if (secondAnimation != null) {
                        missingId = 2131231120
                        val chronometer = ViewBindings.findChildViewById<Chronometer>(view, 2131231120)
                        if (chronometer != null) {
                            missingId = 2131231222
                            val toolBar = ViewBindings.findChildViewById<ToolBar>(view, 2131231222)
                            if (toolBar != null) {
                                return RecordingBinding(
                                    view as ConstraintLayout, button, ivChanger,
                                    firstAnimation, secondAnimation, chronometer, toolBar
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // started.
        RecordingState.isRecording.observe(this, RecordingObserver(this, 1))
        voice = intent.getParcelableExtra("data")
        voice?.let {
            ViewUtils.loadImage(binding.ivChanger, it.item_icon_url)
        }
        binding.toolBar.setLeftOnClick(LeftClickAction(this, 4))
        binding.button.setOnClickListener(ActivityClickListener(this, 4))
    }

    override fun onResume() {
        super.onResume()
        val permission = Manifest.permission.RECORD_AUDIO
        // 0 is PackageManager.PERMISSION_GRANTED; any other result closes the screen, and because
        // this runs on every resume, a revocation made while paused also closes it.
        if (checkSelfPermission(permission) != 0) {
            finish()
        }
    }

    /**
     * Cleanup runs after super.onDestroy; the file is deleted only if it exists, so a missing
     * recording does not fail.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (serviceStarted) {
            stopService(Intent(this, RecordingService::class.java))
            val file = File(recordingPath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
