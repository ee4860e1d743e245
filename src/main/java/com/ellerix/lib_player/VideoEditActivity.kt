/*
 * Runs a screen for editing a video's voice: it inflates its own view binding, asks the
 * VoiceChanger view model to load the chosen video, and shows a sound-effects page and a
 * background page in a pager linked to tabs. Two flows from that model drive the screen. Events
 * become toasts, a purchase route, finishing, or a new media item for the player held in
 * PlayerViewModel. Integer states show, update or dismiss one cancellable loading dialog. Back
 * presses go through a confirm dialog with analytics at each step, and onDestroy releases the
 * player unless only the configuration is changing.
 */
package com.ellerix.lib_player

import com.ellerix.common.utils.LogEnable as logEnable
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellerix.common.utils.HostFragmentItem
import com.ellerix.common.utils.SimpleFragmentVpAdapter
import com.ellerix.common.utils.showToast
import com.ellerix.lib_player.VoiceChanger.VoiceAction

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import app.base.BaseActivity
import app.ui.binding.VideoEditBinding
import app.voice4.BgmEditFragment
import app.voice4.SoundEditFragment
import app.voice4.VideoEditPlayerListener
import app.voice4.FullScreenCollector
import listeners.DispatchClickListener
import listeners.TaskClickListener
import app.route.RouteHolder
import app.video.TabTextConfigurator
import app.ui.banner.BenefitsClickListener
import app.ui.banner.CancellableLoadingDialog
import app.ui.banner.CommonDialog
import app.ui.banner.NavClickListener

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VideoEditActivity : BaseActivity<VideoEditBinding>() {

    /**
     * Both view models are scoped to this activity through ViewModelProvider(this), so they
     * survive configuration changes; the player kept in PlayerViewModel outlives a rotation for
     * that reason.
     */
    val viewModel: VoiceChanger by lazy { ViewModelProvider(this)[VoiceChanger::class.java] }
    val playerViewModel: PlayerViewModel by lazy { ViewModelProvider(this)[PlayerViewModel::class.java] }

    /**
     * Cancelling the dialog finishes the activity, so backing out of a load also leaves the
     * screen; the same instance is reused for every loading state.
     */
    private val loadingDialog by lazy { CancellableLoadingDialog(this).apply { onCancelListener = { finish() } } }

    private val playerListener by lazy { VideoEditPlayerListener(this) }


    /**
     * Looks the required children up one at a time in a fixed order, reassigning id before each
     * lookup so that the first absent view decides the error message; for example, if btn_save and
     * btn_share are found but ivback is not, the nested ifs fall through with id equal to
     * R.id.ivback.
     */
    override fun inflateBinding(): VideoEditBinding {
        val view = layoutInflater.inflate(R.layout.activity_video_edit, null, false)
        // id of the view currently looked up, reported if it is missing
        var id = R.id.btn_save
        val btnSave = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (btnSave != null) {
            id = R.id.btn_share
            val btnShare = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (btnShare != null) {
                id = R.id.ivback
                val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
                if (ivBack != null) {
                    id = R.id.player
                    val player = ViewBindings.findChildViewById<FragmentContainerView>(view, id)
                    if (player != null) {
                        id = R.id.tab_top
                        val tabTop = ViewBindings.findChildViewById<TabLayout>(view, id)
                        if (tabTop != null) {
                            id = R.id.vp_content
                            val vpContent = ViewBindings.findChildViewById<ViewPager2>(view, id)
                            if (vpContent != null) {
                                // The inflated root is cast to ConstraintLayout, so a layout with
                                // another root type throws ClassCastException here instead of the
                                // missing-view error.
                                return VideoEditBinding(
                                    view as ConstraintLayout, btnSave, btnShare, ivBack, player, tabTop,
                                    vpContent
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onInsetsChanged(insets: Rect) {
        super.onInsetsChanged(insets)
        // Keeps the current left and right padding and replaces only top and bottom with the
        // system insets, so content clears the bars without losing its side margins.
        binding.root.setPadding(binding.root.paddingLeft, insets.top, binding.root.paddingRight, insets.bottom)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The voice name and type in this event come from MixpanelHelper.getParamPair, not from
        // the view model, unlike the back-press events below.
        MixpanelHelper.trackEventAsync(
            "VoiceEditInterShow",
            MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
            "mode" to "Video",
            MixpanelHelper.getParamPair("voice_name"),
            MixpanelHelper.getParamPair("voice_type")
        )

        // load the video only on first creation
        if (savedInstanceState == null) {
            // With no video path extra, nothing is loaded; the voice id may be null and is passed
            // on unchanged. On recreation the view model already holds its state, which is why the
            // load is skipped then.
            intent.getStringExtra("EXTRA_IN_VIDEO_PATH")?.let { selectedMedia ->
                val voiceId = intent.getStringExtra("EXTRA_IN_VOICE_ID")
                viewModel.load(selectedMedia, voiceId)
            }
        }


        // Pages are fixed in this order, sound effects then background; both receive IsVideoEdit
        // true, but only the sound page is given ParamsEnabled.
        val adapter = SimpleFragmentVpAdapter(
            supportFragmentManager,
            lifecycle,
            listOf(
                HostFragmentItem(getString(R.string.tab_sound_effects), SoundEditFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("IsVideoEdit", true)
                        putBoolean("ParamsEnabled", true)
                    }
                }),
                HostFragmentItem(
                    getString(R.string.tab_background), BgmEditFragment().apply {
                        arguments = Bundle().apply { putBoolean("IsVideoEdit", true) }
                    }),
            )
        )
        binding.vpContent.adapter = adapter
        // Passing false for autoRefresh means the tabs are not rebuilt on adapter data changes,
        // which fits the fixed two-page list.
        TabLayoutMediator(binding.tabTop, binding.vpContent, false, TabTextConfigurator(adapter)).attach()

        // top bar
        binding.ivBack.setOnClickListener(NavClickListener(this, 1))
        binding.btnSave.setOnClickListener(DispatchClickListener(this, 1))
        binding.btnShare.setOnClickListener(TaskClickListener(this, 1))

        // video player
        playerViewModel.player.addListener(playerListener)


        // Runs in lifecycleScope, so this collection is cancelled when the activity is destroyed.
        lifecycleScope.launch { FullScreenCollector(this@VideoEditActivity).observeFullScreen() }

        // observe events
        lifecycleScope.launch {
            // collectLatest would cancel an unfinished handler when a new event arrives; every
            // branch here returns without suspending, so each event is fully handled. Pause is the
            // only branch that finishes the screen, and Stop the only one that leaves for
            // purchase.
            viewModel.events.collectLatest { action ->
                when (action) {
                    VoiceAction.Reset -> {
                        showToast(com.ellerix.common.R.string.voice_save_error)
                    }

                    VoiceAction.Start -> {
                        showToast(com.ellerix.common.R.string.file_corrupted)
                    }

                    VoiceAction.Pause -> {
                        showToast(R.string.voice_save_success)
                        finish()
                    }

                    VoiceAction.Stop -> {
                        RouteHolder.route.openPurchase(this@VideoEditActivity)
                    }

                    VoiceAction.NetworkLost -> {
                        showToast(com.ellerix.common.R.string.not_network)
                    }

                    VoiceAction.AiFailed -> {
                        showToast(R.string.voice_change_server_error)
                    }

                    is VoiceAction.ChangeVideo -> {
                        // Builds an item from the event's local file and replaces whatever the
                        // shared player had; setMediaItem does not itself call prepare.
                        val mediaItem = MediaItem.Builder()
                            .setUri(Uri.fromFile(action.videoFile))
                            .build()
                        playerViewModel.player.setMediaItem(mediaItem)
                    }
                }
            }
        }

        // show loading
        lifecycleScope.launch {
            // State 1 shows the plain loading text without a progress bar, and state 2 switches
            // the same dialog to the downloading text with the progress bar. Any other value
            // dismisses it. For example, 1 then 2 updates the open dialog in place, and a later
            // value such as 0 closes it.
            viewModel.state.collectLatest { state ->
                when (state) {
                    1 -> {
                        loadingDialog.setMessage(getString(com.ellerix.common.R.string.hint_loading))
                        loadingDialog.setProgressVisible(false)
                        loadingDialog.show()
                    }

                    2 -> {
                        loadingDialog.setMessage(getString(R.string.hint_voice_downloading))
                        loadingDialog.setProgressVisible(true)
                        loadingDialog.show()
                    }

                    else -> {
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // When no voice is selected, no analytics event is sent at any step, but the exit dialog
        // is still shown.
        val voice  = viewModel.voiceSelectionFlow.value?.first
        voice?.let {
            MixpanelHelper.trackEventAsync(
                "VoiceEditInterBackClick",
                MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
                "mode" to "Video",
                "voice_name" to voice.voice.name,
                "voice_type" to when (voice.voice.type) {
                    // Voice type codes 0, 1 and 2 map to labels; any other code is sent as an
                    // empty string. The same mapping is repeated in both dialog events below.
                    0 -> "Anime"
                    1 -> "Hot"
                    2 -> "Custom"
                    else -> ""
                }
            )
        }
        CommonDialog(this)
            .apply {
                setTitleText(R.string.text_voice_edit_exit)
                // This override never calls super directly, so the default back handling runs only
                // from this confirm action, after the "yes" event is tracked.
                binding.btnConfirm.setOnClickListener(BenefitsClickListener(0, {
                    voice?.let {
                        MixpanelHelper.trackEventAsync(
                            "VoiceEditInterBackPopupOperate",
                            MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
                            "mode" to "Video",
                            "voice_name" to voice.voice.name,
                            "voice_type" to when (voice.voice.type) {
                                0 -> "Anime"
                                1 -> "Hot"
                                2 -> "Custom"
                                else -> ""
                            },
                            "result" to "yes"
                        )
                    }

                    super.onBackPressed()
                }, this))
                // Tracks the "no" result when the dialog is dismissed.
                dismissCallback={
                    voice?.let {
                        MixpanelHelper.trackEventAsync(
                            "VoiceEditInterBackPopupOperate",
                            MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
                            "mode" to "Video",
                            "voice_name" to voice.voice.name,
                            "voice_type" to when (voice.voice.type) {
                                0 -> "Anime"
                                1 -> "Hot"
                                2 -> "Custom"
                                else -> ""
                            },
                            "result" to "no"
                        )
                    }

                }
            }.show()

    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismiss()
        // The listener holds this activity while the player can outlive it in the view model, so
        // it is removed on every destroy, including rotations.
        playerViewModel.player.removeListener(playerListener)
        // Unless the activity is being recreated for a configuration change, the player state is
        // saved and the player released.
        if (!isChangingConfigurations) {
            val player = playerViewModel.player
            // Position and item index are read into the view model before release() is called.
            playerViewModel.playPosition = player.currentPosition
            playerViewModel.playIndex = player.currentMediaItemIndex
            player.release()
        }
    }


    override fun onResume() {
        super.onResume()
        if (logEnable) Log.d("xihh", "VideoEditActivity onResume")
    }

    override fun onStart() {
        super.onStart()
        if (logEnable) Log.d("xihh", "VideoEditActivity onStart")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled; the route then shows the rating prompt, and other codes
        // are ignored.
        when (requestCode) {
            1 -> {
                // Calls the route's initAudioEngine with this activity when request code 1
                // returns, whatever the result code or data.
                RouteHolder.route.initAudioEngine(this)
            }
        }
    }


}
