/*
 * Shows and removes a draggable overlay board drawn over other apps, driven by the integer "cmd"
 * extra of each start intent. The first show command inflates the board and builds overlay window
 * parameters. It then wires the board's buttons, record list, delay radio group and drag and
 * outside-touch handlers, and adds the board to the WindowManager. removeFloatingView undoes this
 * and stops audio playback. GlobalLiveData.floatingShowing gates repeated show commands, and
 * SpUtils.Config.hsaEnableFloating stores the on or off state.
 */
package com.ellerix.magicmic.service

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio2.AudioPlayer2
import app.databinding.MoveBoardBinding
import app.floating.CheckedChangeListener
import app.floating.FloatingDragListener
import app.floating.HideControlsAction
import app.floating.RecordLoader
import kotlinx.coroutines.coroutineScope
import app.ui.adapter.FileRecordAdapter
import app.ui.banner.NavClickListener
import com.ellerix.common.utils.GlobalLiveData
import com.ellerix.common.utils.SpUtils
import listeners.ActionClickListener
import listeners.TaskClickListener
import listeners.ViewActionClickListener

@Suppress("DEPRECATION")
@Deprecated("服务会意外杀死导致view残留")
class FloatingViewService : LifecycleService() {
    lateinit var windowManager: WindowManager
    lateinit var layoutParam: WindowManager.LayoutParams

    val binding by lazy { MoveBoardBinding.inflate(LayoutInflater.from(this)) }

    /** Reloads the board's record list (app.floating.RecordLoader). */
    suspend fun loadRecord() = coroutineScope { with(RecordLoader(this@FloatingViewService)) { load() } }

    /**
     * Slides the panel in from translationX -70 to 0 pixels over 300 ms; it is lazy, so it is only
     * built on first use, after binding is inflated.
     */
    val showAnimator by lazy {
        ObjectAnimator.ofFloat(binding.panel, "translationX", -70f, 0f).apply {
            this.duration = 300
        }
    }

    val hideAnimator by lazy {
        ObjectAnimator.ofFloat(binding.panel, "translationX", 0f, -70f).apply {
            this.duration = 300
        }
    }

    /**
     * Starts with an empty list and is created once per service instance, so every show command
     * attaches the same adapter.
     */
    val adapter by lazy {
        FileRecordAdapter(ArrayList())
    }

    // "cmd" 1 shows the floating board, 2 removes it
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives a null cmd and a missing extra gives 0; in both cases neither branch
        // below runs.
        val cmd = intent?.getIntExtra("cmd", 0)
        // Shows only while the board is not flagged as showing; postValue applies the true flag
        // later on the main thread.
        if (cmd == 1 && !GlobalLiveData.floatingShowing.value!!) {
            GlobalLiveData.floatingShowing.postValue(true)
            SpUtils.Config.hsaEnableFloating = true
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)

            layoutParam = WindowManager.LayoutParams().apply {
                // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on, while older
                // versions use TYPE_PHONE.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                format = PixelFormat.RGBA_8888
                // The board takes no key focus, and touches outside it still reach the windows
                // behind. The window is also told about those outside touches.
                this.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.START
            }

            binding.secondImage.setOnClickListener(ActionClickListener(this, 3))

            val layoutManger = LinearLayoutManager(this)

            binding.recyclerView.layoutManager = layoutManger
            binding.recyclerView.adapter = adapter

            binding.thirdImage.setOnClickListener(TaskClickListener(this, 2))

            binding.fourthImage.setOnClickListener(NavClickListener(this, 2))

            // Maps the saved delay to a radio button, e.g. 1500 checks fourthRadio; any other
            // value leaves none checked. This runs before the listener is attached, so restoring
            // the state does not reach CheckedChangeListener.
            when (SpUtils.Config.delayTimeSetting) {
                500L -> binding.secondRadio.isChecked = true
                1500L -> binding.fourthRadio.isChecked = true
                2500L -> binding.thirdRadio.isChecked = true
                4500L -> binding.firstRadio.isChecked = true
            }

            binding.radioGroup.setOnCheckedChangeListener(CheckedChangeListener(0))

            binding.firstImage.setOnClickListener(ViewActionClickListener(this, 1))

            binding.rootView.onMoveListener = FloatingDragListener(this)

            windowManager.addView(binding.root, layoutParam)

            binding.rootView.onTouchOutSide = HideControlsAction(this)
        }
        if (cmd == 2) {
            removeFloatingView()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Marks the board hidden, stops playback and clears the stored flag, then removes the view
     * only while it is attached (non-null windowToken), so a repeated call skips removeView.
     */
    fun removeFloatingView() {
        GlobalLiveData.floatingShowing.postValue(false)
        AudioPlayer2.stopPlayback(true)
        SpUtils.Config.hsaEnableFloating = false
        if (binding.root.windowToken != null) {
            windowManager.removeView(binding.root)
        }
    }
}
