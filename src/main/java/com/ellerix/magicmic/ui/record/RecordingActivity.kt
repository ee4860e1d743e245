/*
 * Shows a recording screen whose button first makes sure the app holds the microphone permission
 * and then calls RecordingStates.onToggleClick. A coroutine collects RecordingStates.toggleEvent:
 * true starts the animations, button label and chronometer; false reports the elapsed seconds and
 * opens VoiceEdit2Activity if the output file exists, otherwise shows a failure toast. Both stop
 * outcomes finish the activity. The isRecording flag, written by the collector and read by
 * onDestroy, decides whether leaving the screen stops RecordingService and deletes the file.
 * Analytics events are reported on show, start, stop and back.
 */
package com.ellerix.magicmic.ui.record

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ellerix.magicmic.R
import com.ellerix.magicmic.service.RecordingService
import com.ellerix.magicmic.ui.voiceedit.VoiceEdit2Activity
import g4.RecordingBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import o3.EventPage
import o3.EventReporter
import o3.EventSource
import s4.FuncIconParser
import s4.RecordingStates
import s4.Toasts
import x3.BaseBindingActivity
import java.io.File

class RecordingActivity : BaseBindingActivity<RecordingBinding>() {
    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * activity result API requires. A denial does nothing, so the user stays on the screen and can
     * press the button again.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // After a permission grant the toggle uses the maxRecordDuration extra.
            performClick(intent.getIntExtra("maxRecordDuration", 1800000))
        }
    }

    /**
     * Read when a stop event arrives, to choose between the voice editor and the failure toast,
     * and in onDestroy to delete an unfinished recording.
     */
    var outputFilePath = ""
    /**
     * Set true by a start event and false by a stop event; onDestroy only cleans up while it is
     * true.
     */
    var isRecording = false

    override fun createBinding(): RecordingBinding {
        return RecordingBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //埋点-录音界面曝光
        val params = EventReporter.params
        EventReporter.report(
            "RecordInterShow",
            params.pageParam(EventPage.Recording),
            params.param("voice_name"),
            params.param("voice_type")
        )

        //获取传入参数
        val voiceId = intent.getStringExtra("voiceId")
        // The icon is only parsed when an Icon extra is present; iconType defaults to 0, and a
        // null parse result leaves ivChanger unchanged.
        intent.getStringExtra("Icon")?.let {
            val iconBean = FuncIconParser.parse(
                intent.getIntExtra("iconType", 0),
                it,
                intent.getStringExtra("iconHash")
            )
            iconBean?.show(binding.ivChanger)
        }

        binding.run {
            //监听录音状态：开始时播放动画并计时，结束时上报并跳转
            lifecycleScope.launch {
                // collectLatest cancels a handler still running when a new value arrives, and
                // lifecycleScope ends the collection when the activity is destroyed.
                RecordingStates.toggleEvent.collectLatest {
                    val eventParams = EventReporter.params
                    if (it) {
                        EventReporter.report(
                            "RecordInterRecordClick",
                            eventParams.pageParam(EventPage.Recording),
                            eventParams.param("voice_name"),
                            eventParams.param("voice_type")
                        )
                        lottieLeft.apply {
                            playAnimation()
                        }
                        lottieRight.apply {
                            playAnimation()
                        }
                        button.setText(R.string.stop_recording)
                        // Resetting the base to now makes the display start at zero and gives the
                        // stop branch its reference time.
                        chronometer.base = SystemClock.elapsedRealtime()
                        chronometer.start()
                        isRecording = true
                    } else {
                        //埋点上报-录音时长
                        runCatching {
                            // Elapsed milliseconds rounded up to whole seconds, so 2,300 ms
                            // reports 3 and exactly 5,000 ms reports 5. runCatching swallows any
                            // exception here so the UI reset below still runs.
                            val duration = Math.ceil(
                                (SystemClock.elapsedRealtime() - binding.chronometer.base).toDouble() / 1000
                            )
                            EventReporter.report(
                                "RecordInterStopClick",
                                eventParams.pageParam(EventPage.Recording),
                                eventParams.param("voice_name"),
                                eventParams.param("voice_type"),
                                "duration" to duration.toInt()
                            )
                        }
                        // Cleared before the finish calls below, so the onDestroy they lead to
                        // keeps the file handed to the voice editor instead of deleting it.
                        isRecording = false
                        lottieLeft.apply {
                            pauseAnimation()
                        }
                        lottieRight.apply {
                            pauseAnimation()
                        }
                        button.setText(R.string.start_recording)
                        chronometer.stop()
                        //跳转至变声页
                        if (File(outputFilePath).exists()) {
                            EventReporter.params.setSource(EventPage.VoiceEdit, EventSource.Recording)
                            VoiceEdit2Activity.start(
                                this@RecordingActivity,
                                outputFilePath,
                                0,
                                voiceId
                            )
                            finish()
                        } else {
                            Toasts.show(this@RecordingActivity, R.string.recording_failed)
                            finish()
                        }
                    }
                }
            }
            toolBar.setLeftOnClick {
                finish()
            }
            // Read once when the view is set up; 1800000 ms gives 30 minutes when the extra is
            // missing.
            val maxDuration = intent.getIntExtra("maxRecordDuration", 1800000)
            button.setOnClickListener {
                checkPermissionAndStartRecord(maxDuration)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val params = EventReporter.params
        // Reported after super.onBackPressed, so the event is still sent while the activity is
        // already finishing.
        EventReporter.report(
            "RecordInterBackClick",
            params.pageParam(EventPage.Recording),
            params.param("voice_name"),
            params.param("voice_type")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only true if the screen is left between a start event and a stop event, so the service
        // is stopped and the partial file removed.
        if (isRecording) {
            stopService(Intent(this, RecordingService::class.java))
            File(outputFilePath).let {
                if (it.exists()) {
                    it.delete()
                }
            }
        }
    }

    /**
     * 检查录音权限
     */
    private fun checkPermissionAndStartRecord(recordDuration: Int) {
        // Compares the checkSelfPermission result with PERMISSION_GRANTED; any other result opens
        // the system prompt, whose answer arrives in permissionLauncher.
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) -> {
                performClick(recordDuration)
            }
            else -> {
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    /**
     * 权限通过后开始录音
     */
    private fun performClick(recordDurationValue: Int = 60 * 60 * 1000) {
        // The direct path and the permission callback both end here, and both pass an explicit
        // duration.
        RecordingStates.onToggleClick(recordDurationValue)
    }
}
