/*
 * Runs an audio voice-change editor screen. It reads a file path, source code and optional voice
 * id from the launching Intent and starts loading them into a VoiceChanger view model once. It
 * then shows a sound-effects tab and a background-music tab in a ViewPager2. Two coroutines watch
 * the view model's event and status flows and turn integer codes into toasts, a purchase screen,
 * finishing the screen, or a loading dialog. Back presses go through a confirmation dialog that
 * also logs analytics, and VoiceEditLauncher writes the same Intent extra keys that initView
 * reads.
 */
package com.ellerix.lib_player

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.banner.CancellableLoadingDialog
import app.ui.banner.CommonDialog
import app.base.BaseActivity
import app.video.TabTextConfigurator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellerix.common.utils.HostFragmentItem
import com.ellerix.common.utils.SimpleFragmentVpAdapter
import com.ellerix.common.utils.showToast
import databinding.ActivityVoiceEdit2Binding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.ellerix.common.utils.LogEnable
import app.route.RouteHolder
import androidx.viewbinding.ViewBindings
import app.voice4.BgmEditFragment
import app.voice4.LoadVoicesLambda
import app.voice4.SoundEditFragment
import app.voice4.VoiceChanger
import app.voice4.ViewClickDispatcher
import app.web.ViewClickListener

class VoiceEdit2Activity : BaseActivity<ActivityVoiceEdit2Binding>() {

    /**
     * Assigned in initView only after the file path check passes; onBackPressed reads its
     * voiceSelectionFlow to build analytics events.
     */
    lateinit var viewModel: VoiceChanger
    /**
     * Created on first access and then reused by every status update; the cancel listener receives
     * this activity.
     */
    private val loadingDialog by lazy {
        CancellableLoadingDialog(this).apply {
            onCancelListener = CancelClickHandler2(this@VoiceEdit2Activity)
        }
    }

    /**
     * 初始化视图和数据
     *
     * @param savedInstanceState 保存的实例状态，用于在Activity重建时恢复之前的UI状态
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 发送变音编辑界面展示事件到Mixpanel统计
        MixpanelHelper.trackEventAsync(
            "VoiceEditInterShow",
            MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
            "mode" to "Audio",
            MixpanelHelper.getParamPair("voice_name"),
            MixpanelHelper.getParamPair("voice_type"),
        )
        // 从Intent中获取媒体文件路径、来源类型和初始选中的变音效果ID
        val mediaPath = intent.getStringExtra("File")
        // 如果媒体文件路径为空或null，则关闭当前Activity
        if (mediaPath == null || mediaPath.isEmpty()) {
            // Returning here skips view model creation and all tab, click and flow wiring, so the
            // screen closes without loading anything.
            finish()
            return
        }
        // A missing Source extra defaults to 1, which is not DEFAULT_CODE (0), so the sound tab
        // then gets ParamsEnabled false.
        val mediaSource = intent.getIntExtra("Source", 1)
        val voiceId = intent.getStringExtra("SelectVoice")

        // 初始化View Model
        viewModel = ViewModelProvider(this)[VoiceChanger::class.java]

        // Loading starts only when there is no saved state; after recreation it is skipped and the
        // screen relies on the view model that ViewModelProvider keeps.
        if (savedInstanceState == null) {
            // 第一次创建，加载音频
            viewModel.viewModelScope.launch(block = LoadVoicesLambda(viewModel, mediaPath, mediaSource, voiceId))
        }

        // 配置Tab标签页，包含音效编辑和背景音乐编辑
        val localTableTitles = listOf(
            HostFragmentItem(
                getString(R.string.tab_sound_effects),
                SoundEditFragment().apply {
                    // The screen edits audio, so IsVideoEdit is false; ParamsEnabled is true only
                    // when the source equals DEFAULT_CODE, e.g. Source 0 gives true and Source 2
                    // gives false.
                    arguments = Bundle().apply {
                        putBoolean("IsVideoEdit", false)
                        putBoolean("ParamsEnabled", mediaSource == DEFAULT_CODE)
                    }
                }
            ),
            HostFragmentItem(
                getString(R.string.tab_background),
                BgmEditFragment().apply {
                    // Only IsVideoEdit is passed to the background tab; it receives no
                    // source-dependent flag.
                    arguments = Bundle().apply {
                        putBoolean("IsVideoEdit", false)
                    }
                }
            )
        )
        // 创建并设置fragment适配器
        val adapter = SimpleFragmentVpAdapter(supportFragmentManager, lifecycle, localTableTitles)
        // The adapter must be set before the mediator below is attached, because
        // TabLayoutMediator.attach fails on a pager without an adapter.
        binding.pager.adapter = adapter

        // Passing false for autoRefresh means tabs are not rebuilt if the adapter's data changes
        // later; tab labels come from TabTextConfigurator, which is given the adapter.
        TabLayoutMediator(binding.tabs, binding.pager, false, TabTextConfigurator(adapter)).attach()

        binding.icon.setOnClickListener {
            // Routing the back icon through onBackPressed gives it the same analytics and exit
            // confirmation as the system back action.
            onBackPressed()
        }
        // The save panel and the share panel use two different listener classes, with 0 and 1 as
        // their second argument.
        binding.leftPanel.setOnClickListener(ViewClickDispatcher(this, 0))
        binding.rightPanel.setOnClickListener(ViewClickListener(this, 1))

        // The two child launches collect both flows at the same time, and both stop when the
        // activity's lifecycle scope is cancelled.
        lifecycleScope.launch {
            launch {
                // Codes 16, 32 and 33 share one save-error toast, and any code not listed here is
                // ignored; collectLatest would cancel a handler still running when a new code
                // arrives.
                viewModel.eventFlow.collectLatest {
                    when (it) {
                        22 -> {
                            showToast(R.string.voice_change_server_error)
                        }

                        16 -> {
                            showToast(com.ellerix.common.R.string.voice_save_error)
                        }

                        32 -> {
                            showToast(com.ellerix.common.R.string.voice_save_error)
                        }

                        49 -> {
                            showToast(com.ellerix.common.R.string.file_corrupted)
                        }

                        21 -> {
                            showToast(com.ellerix.common.R.string.not_network)
                        }

                        33 -> {
                            showToast(com.ellerix.common.R.string.voice_save_error)
                        }

                        34 -> {
                            showToast(R.string.voice_save_success)
                            // A successful save closes the editor right after the toast.
                            finish()
                        }

                        17 -> {
                            // Code 17 opens the purchase flow and leaves the editor open.
                            RouteHolder.route.openPurchase(this@VoiceEdit2Activity)
                        }
                    }
                }
            }
            launch {
                // Status 1 shows a plain loading message with no progress, status 2 shows the
                // download message with progress visible, and every other value dismisses the
                // dialog.
                viewModel.statusFlow.collectLatest {
                    when (it) {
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

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 re-initialises the audio engine whatever the result code is, including
        // when the user cancelled.
        if (requestCode == 1) {
            RouteHolder.route.initAudioEngine(this)
        }
    }

    /**
     * 捕获返回动作
     * */
    override fun onBackPressed() {
        // 如果语音选择流中有数据，记录返回按钮点击事件
        viewModel.voiceSelectionFlow.value?.let { record->
            record.first?.let { uiBean->
                // 发送返回按钮点击事件到Mixpanel统计
                MixpanelHelper.trackEventAsync(
                    "VoiceEditInterBackClick",
                    MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
                    "mode" to "Audio",
                    "voice_name" to uiBean.voice.name,
                    "voice_type" to when (uiBean.voice.type) {
                        // 0, 1 and 2 map to the labels Anime, Hot and Custom, and other types log
                        // an empty string; the same mapping is repeated in both dialog callbacks,
                        // so all three must be changed together.
                        0 -> "Anime"
                        1 -> "Hot"
                        2 -> "Custom"
                        else -> ""
                    },
                )
            }
        }

        // The back click event is logged before this dialog appears; the screen closes only
        // through the confirm action, so dismissing the dialog keeps the editor open.
        CommonDialog(this).apply {
            setTitleText(R.string.text_voice_edit_exit)
            // Written as a CommonDialog extension lambda, but super.onBackPressed inside it still
            // calls the activity's superclass, so confirming performs the real back navigation
            // after logging result yes.
            val onPositive: CommonDialog.() -> Unit = {
                // 如果语音选择流中有数据，记录弹窗操作结果
                viewModel.voiceSelectionFlow.value?.let { record->
                    record.first?.let { uiBean->
                        // 发送返回弹窗点击事件到Mixpanel统计
                        MixpanelHelper.trackEventAsync(
                            "VoiceEditInterBackPopupOperate",
                            MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
                            "mode" to "Audio",
                            "voice_name" to uiBean.voice.name,
                            "voice_type" to when (uiBean.voice.type) {
                                0 -> "Anime"
                                1 -> "Hot"
                                2 -> "Custom"
                                else -> ""
                            },
                            "result" to "yes",
                        )
                    }
                }
                super.onBackPressed()
            }
            setConfirmButton(R.string.voice_edit_exit_confirm) { onPositive() }
            // Logs the same popup event with result no; nothing here closes the activity.
            dismissCallback = {
                // 如果语音选择流中有数据，记录弹窗取消操作
                viewModel.voiceSelectionFlow.value?.let { record->
                    record.first?.let { uiBean->
                        // 发送弹窗取消事件到Mixpanel统计
                        MixpanelHelper.trackEventAsync(
                            "VoiceEditInterBackPopupOperate",
                            MixpanelHelper.getFromPair(TrackingFromType.VoiceEditFromType),
                            "mode" to "Audio",
                            "voice_name" to uiBean.voice.name,
                            "voice_type" to when (uiBean.voice.type) {
                                0 -> "Anime"
                                1 -> "Hot"
                                2 -> "Custom"
                                else -> ""
                            },
                            "result" to "no",
                        )
                    }
                }
            }
        }.show()
    }

    /**
     * 在 Activity 销毁时关闭加载弹窗。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Dismissing after super.onDestroy keeps the dialog from outliving the window; because the
        // dialog is lazy, it is created here if no status had shown it.
        loadingDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        if(LogEnable) Log.d("devlog", "VoiceEdit2Activity onResume")
    }

    override fun onStart() {
        super.onStart()
        if(LogEnable) Log.d("devlog", "VoiceEdit2Activity onStart")
    }

    companion object {
        /**
         * The source value for which the sound tab's parameters are enabled.
         */
        const val DEFAULT_CODE = 0

        /**
         * Exposes the launcher object so callers can start the screen through the companion.
         */
        val starter = VoiceEditLauncher
    }

    /**
     * Builds the binding by hand: each required child is looked up in a fixed order, and id always
     * holds the last ID tried, so the exception names the first missing view. For example, if
     * btn_save exists but btn_share does not, the message names btn_share.
     */
    override fun inflateBinding(): ActivityVoiceEdit2Binding {
        val view = layoutInflater.inflate(R.layout.activity_voice_edit2, null, false)
        // 依次查找必需的子视图，缺失时抛出异常
        var id = R.id.btn_save
        val leftPanel = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (leftPanel != null) {
            id = R.id.btn_share
            val rightPanel = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (rightPanel != null) {
                id = R.id.ivback
                val icon = ViewBindings.findChildViewById<ImageView>(view, id)
                if (icon != null) {
                    id = R.id.tab_top
                    val tabs = ViewBindings.findChildViewById<TabLayout>(view, id)
                    if (tabs != null) {
                        id = R.id.vp_content
                        val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                        if (pager != null) {
                            // The root view is cast to ConstraintLayout, so the layout's root must
                            // be of that type.
                            return ActivityVoiceEdit2Binding(view as ConstraintLayout, leftPanel, rightPanel, icon, tabs, pager)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    object VoiceEditLauncher {
        /**
         * 启动变音编辑Activity
         *
         * @param filePath 媒体文件路径
         * @param source 来源类型标识
         * @param voiceId 选中的变音ID
         */
        @JvmStatic
        fun start(context: Context, filePath: String, source: Int, voiceId: String?) {
            // 创建Intent用于启动变音编辑Activity
            val intent = Intent(context, VoiceEdit2Activity::class.java)
                .putExtra("Source", source)
                .putExtra("File", filePath)
                .putExtra("SelectVoice", voiceId)
            context.startActivity(intent)
        }
    }
}
