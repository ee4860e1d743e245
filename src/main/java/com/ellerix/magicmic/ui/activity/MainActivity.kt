/*
 * Runs the home screen: it inflates the layout by hand, shows a banner, and fills a one-column
 * grid with voices taken from the intent or from VoiceDefaults. Choosing a voice stores it in
 * currentVoice, starts playback through PlaybackController and spins the disc image. Passing null,
 * or onStop, resets the adapter selection and stops both playback and spinning. startRecording
 * hands the stored voice to RecordingActivity, and openVoiceEditor sends a file path to
 * VoiceEditActivity.
 */
package com.ellerix.magicmic.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import b3.MainBinding
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.VoiceBean
import com.youth.banner.Banner
import com.youth.banner.config.BannerConfig
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils
import d0.ViewBindings
import f3.ActivityClickListener
import f3.BannerClickListener
import f3.BaseVoiceActivity
import f3.BgmItemClickListener
import f3.MainActionListener
import f3.MainClickListener
import i3.AppTracker
import i3.PlaybackController
import i3.VoiceDefaults
import kotlinx.coroutines.launch
import z2.BannerImageAdapter
import z2.BgmListAdapter

class MainActivity : BaseVoiceActivity<MainBinding>() {

    /**
     * Set by selectVoice and cleared when it gets null; startRecording forwards it to
     * RecordingActivity under the "data" key.
     */
    private var currentVoice: VoiceBean? = null
    /**
     * Built lazily on first use, after binding exists, so ivDisc is available; turns the disc once
     * every 3000 ms and repeats until clearSelection cancels it.
     */
    private val rotationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivDisc, "rotation", 0f, 360f).apply {
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
        }
    }
    /**
     * Starts empty; initView fills its items, and clearSelection reads and resets its
     * selectedItem.
     */
    private val bgmAdapter = BgmListAdapter(this, mutableListOf())

    override fun inflateBinding(): MainBinding {
        val view = layoutInflater.inflate(2131427360, null, false)
        // Each required child is looked up in turn; the last id tried is the one reported as missing.
        var missingId = 2131230810
        val banner = ViewBindings.findChildViewById<Banner<*, *>>(view, 2131230810)
        if (banner != null) {
            missingId = 2131230829
            val button = ViewBindings.findChildViewById<Button>(view, 2131230829)
            if (button != null) {
                missingId = 2131230831
                val button1 = ViewBindings.findChildViewById<Button>(view, 2131230831)
                if (button1 != null) {
                    missingId = 2131230977
                    val ivDisc = ViewBindings.findChildViewById<ImageView>(view, 2131230977)
                    if (ivDisc != null) {
                        missingId = 2131230986
                        val ivMenu = ViewBindings.findChildViewById<ImageView>(view, 2131230986)
                        if (ivMenu != null) {
                            missingId = 2131230990
                            val ivSearch = ViewBindings.findChildViewById<ImageView>(view, 2131230990)
                            if (ivSearch != null) {
                                missingId = 2131231010
                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231010) != null) {
                                    missingId = 2131231012
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231012) != null) {
                                        missingId = 2131231041
                                        val motionLayout = ViewBindings.findChildViewById<MotionLayout>(view, 2131231041)
                                        if (motionLayout != null) {
                                            missingId = 2131231132
                                            val rlContent = ViewBindings.findChildViewById<RelativeLayout>(view, 2131231132)
                                            if (rlContent != null) {
                                                missingId = 2131231138
                                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131231138)
                                                if (recyclerView != null) {
                                                    missingId = 2131231265
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131231265) != null) {
                                                        missingId = 2131231267
                                                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, 2131231267)
                                                        if (tvTitle != null) {
                                                            missingId = 2131231283
                                                            val tvName = ViewBindings.findChildViewById<TextView>(view, 2131231283)
                                                            if (tvName != null) {
                                                                missingId = 2131231286
                                                                val tvHint = ViewBindings.findChildViewById<TextView>(view, 2131231286)
                                                                if (tvHint != null) {
                                                                    // Only the views used elsewhere are stored; the two
                                                                    // LinearLayouts and one TextView are checked for
                                                                    // presence but not kept. The root must be a
                                                                    // ConstraintLayout or the cast throws.
                                                                    return MainBinding(
                                                                        view as ConstraintLayout, banner,
                                                                        button, button1, ivDisc, ivMenu, ivSearch,
                                                                        motionLayout, rlContent, recyclerView, tvTitle, tvName, tvHint
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id that failed into its resource name so the exception names the view that is
        // absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        initView()
    }

    /**
     * Does nothing unless enabled is true; "data" is added only when a voice is selected, so
     * RecordingActivity then reads a null voice and loads no icon.
     */
    override fun startRecording(enabled: Boolean) {
        if (enabled) {
            val voice = currentVoice
            val intent = Intent(this, RecordingActivity::class.java)
                .apply {
                    if (voice != null) {
                        putExtra("data", voice)
                    }
                }
            startActivity(intent)
        }
    }

    private fun initView() {
        // A height-to-width ratio below 1.662 switches to the compact header: 1080x1920 gives
        // about 1.78 and keeps the title and name, while 1080x1600 gives about 1.48 and shows only
        // the hint.
        if (windowManager.defaultDisplay.height.toFloat() / windowManager.defaultDisplay.width < 1.662) {
            binding.tvHint.visibility = View.VISIBLE
            binding.tvName.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
        }
        binding.ivSearch.setOnClickListener(MainClickListener(this, 0))
        binding.ivMenu.setOnClickListener(MainActionListener(this, 0))
        val adapter = BannerImageAdapter(listOf(R.drawable.image_home_top, R.drawable.image_home_top_shabi))
        adapter.setOnBannerListener(BannerClickListener(this))
        binding.banner.let {
            // Ties the banner to this activity's lifecycle so the library can follow its start and
            // stop.
            it.addBannerLifecycleObserver(this)
            it.setAdapter(adapter)
            it.setIndicator(CircleIndicator(this))
            it.setIndicatorNormalColorRes(R.color.color_EDEEEF)
            it.setIndicatorSelectedColorRes(R.color.color_17DBFF)
            // Indicator dots are 6 dp wide when idle and 8 dp when selected; the next line adds an
            // 8 dp bottom margin.
            it.setIndicatorWidth(BannerUtils.dp2px(6f), BannerUtils.dp2px(8f))
            it.setIndicatorMargins(IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, BannerUtils.dp2px(8f)))
        }
        binding.button1.setOnClickListener(MainClickListener(this, 1))
        binding.button.setOnClickListener(MainActionListener(this, 1))
        binding.rlContent.setOnClickListener(ActivityClickListener(this, 2))
        binding.ivDisc.setOnClickListener(MainClickListener(this, 2))
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        // Falls back to VoiceDefaults when the launching intent carries no "data" list.
        val data = intent.getParcelableArrayListExtra<VoiceBean>("data") ?: VoiceDefaults.defaultVoices()
        // With change animations off, the notifyItemChanged in clearSelection rebinds the row in
        // place instead of cross-fading it.
        binding.recyclerView.itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }
        // The first entry is skipped and the rest are shown, so five voices give four rows; the
        // list needs at least one element, since subList(1, 0) throws.
        val bgmList = data.subList(1, data.size)
        // Clearing first keeps repeated setup from duplicating rows.
        bgmAdapter.items.clear()
        bgmAdapter.items.addAll(bgmList)
        bgmAdapter.onItemClickListener = BgmItemClickListener(this)
        binding.recyclerView.adapter = bgmAdapter
        AppTracker.attach(this, null)
    }

    /**
     * Type "file" makes VoiceEditActivity show its import label; that activity deletes the file at
     * this path when it is destroyed.
     */
    override fun openVoiceEditor(filePath: String) {
        val intent = Intent(this, VoiceEditActivity::class.java)
        intent.putExtra("path", filePath)
        intent.putExtra("type", "file")
        startActivity(intent)
    }

    /**
     * Stops audio and the disc first. If a row is selected, it clears the selection, redraws only
     * that row and reports null to the item listener. With nothing selected, only playback and
     * animation stop.
     */
    fun clearSelection() {
        PlaybackController.stop()
        rotationAnimator.cancel()
        rotationAnimator.end()
        val adapter = bgmAdapter
        val selected = adapter.selectedItem
        if (selected != null) {
            val index = adapter.items.indexOf(selected)
            adapter.selectedItem = null
            adapter.notifyItemChanged(index)
            adapter.onItemClickListener?.onItemClick(null)
        }
    }

    /**
     * A null voice resets the selection, forgets currentVoice and calls b(0f) on motionLayout. A
     * voice stores it, calls q() on motionLayout and starts playback.
     */
    fun selectVoice(voice: VoiceBean?) {
        if (voice == null) {
            clearSelection()
            currentVoice = null
            binding.motionLayout.b(0f)
        } else {
            currentVoice = voice
            binding.motionLayout.q()
            // Runs in lifecycleScope, so it is cancelled with the activity; the disc starts
            // spinning only after play returns.
            lifecycleScope.launch {
                PlaybackController.play(this@MainActivity, voice)
                rotationAnimator.start()
            }
        }
    }

    /**
     * Clearing before super.onStop stops playback and the spinning disc whenever the screen leaves
     * view.
     */
    override fun onStop() {
        clearSelection()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        AppTracker.onActivityResumed(this)
    }

    companion object
}
