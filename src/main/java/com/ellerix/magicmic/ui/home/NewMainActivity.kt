/*
 * Runs the home screen: a tab strip at the bottom drives a ViewPager2 that the user cannot swipe.
 * A tab click first goes to the view model's click handlers, and switches tabs only if none of
 * them takes it. Setting TabAdapter.selectedPosition redraws the tabs and then moves the pager
 * through onSelectedChange. The view model's selection flow sets that same position, except value
 * 2, which opens the download guide instead. The back key, the saved instance state and
 * onRestoreInstanceState all go through selectedPosition as well, so one property keeps the tabs
 * and the pager in step.
 */
package com.ellerix.magicmic.ui.home

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingAdapter
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.centerToast
import com.ellerix.common.utils.colorRes
import com.ellerix.common.utils.LogEnable
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.DownloadGuideActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import app.route.AppContextHolder
import app.route.SoundEditView
import databinding.MainBinding
import databinding.TabItemBinding
import app.ui.banner.CommonDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.voice3.AIVoiceFragment
import main.MainViewModel
import app.voice3.MineFragment
import app.voice3.SoundboardFragment
import soundboard.ui.ReviewDialog
import app.audio2.AppConstants
import app.audio2.FixedRateLooper

/**
 * Each tab index is also the pager index passed to setCurrentItem, so pageList order must match
 * the page order of the pager adapter.
 */
class NewMainActivity : SoundEditView<MainBinding>() {

    /**
     * Holds the row of tabs. onClickListener receives the raw clicks, and onSelectedChange runs
     * after every real change of selectedPosition.
     */
    class TabAdapter(
        val onClickListener: (
            adapter: TabAdapter,
            pageBean: PageBean,
            position: Int
        ) -> Unit,
        val onSelectedChange: (
            adapter: TabAdapter,
            pageBean: PageBean,
            position: Int
        ) -> Unit
    ) :
        BaseBindingAdapter() {

        /**
         * Setting the same value does nothing, so no redraw and no callback happen. A new value
         * must be a valid pageList index, because the setter reads pageList[value]. For example,
         * going from 0 to 3 redraws items 0 and 3 and then hands position 3 to onSelectedChange.
         */
        var selectedPosition = 0
            set(value) {
                if (field == value) return
                val oldSelected = field
                field = value
                notifyItemChanged(oldSelected)
                notifyItemChanged(value)
                onSelectedChange(this, pageList[value], value)
            }

        override fun createBinding(
            container: ViewGroup,
            inflater: LayoutInflater,
            viewType: Int
        ): ViewBinding {
            return TabItemBinding.inflate(inflater, container, false).apply {
                // Each tab takes an equal share of the screen width
                val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
                // The screen width is split evenly across the pages, and the item's own side
                // margins are taken off its share. With a 1080 px screen, four pages and margins
                // of 8 px on each side, each tab is 270 - 16 = 254 px wide.
                val itemW =
                    ScreenUtil.getScreenWidth(AppContextHolder.getContext()) / pageList.size - (layoutParams.leftMargin + layoutParams.rightMargin)
                layoutParams.width = itemW
                root.layoutParams = layoutParams
            }
        }

        override fun bindItem(
            binding: ViewBinding,
            position: Int
        ) {
            if (binding is TabItemBinding) {
                val isSelected = selectedPosition == position
                val pageBean = pageList[position]
                binding.tvName.setText(pageBean.nameStringRes)
                binding.ivIcon.setImageResource(pageBean.iconStringRes)
                // An entry whose class is the plain Fragment gets the coming-soon tag. In pageList
                // that entry is the video tab at index 2.
                if (pageBean.fragmentClass == Fragment::class.java) {
                    binding.ivTag.setImageResource(R.mipmap.tag_coming_soon)
                    binding.ivTag.visibility = View.VISIBLE
                } else {
                    binding.ivTag.visibility = View.GONE
                }
                binding.root.isSelected = isSelected
                if (isSelected) {
                    binding.tvName.setTextColor(AppContextHolder.getContext()
                        .colorRes(R.color.ff4163))
                } else {
                    binding.tvName.setTextColor(AppContextHolder.getContext()
                        .colorRes(R.color.cecece))
                }
                // The position is the one captured when the item was bound. The click handler
                // reports it and does not change the selection itself.
                binding.root.setOnAntiDitherClicker {
                    onClickListener(this, pageBean, position)
                }
            }
        }

        override fun getItemCount(): Int {
            return pageList.size
        }

    }

    /**
     * mainViewModel below is only another name for this activity-scoped view model.
     */
    private val viewModel: MainViewModel by viewModels()
    private val mainViewModel: MainViewModel
        get() = viewModel

    /**
     * Pushes the pager's content below the top inset and lifts the tab strip above the bottom
     * inset. All other padding stays as it is.
     */
    override fun applyWindowInsets(insets: Rect) {
        super.applyWindowInsets(insets)
        vb.viewpager.setPadding(
            vb.viewpager.paddingLeft,
            insets.top,
            vb.viewpager.paddingRight,
            vb.viewpager.paddingBottom
        )
        vb.indicator.setPadding(vb.indicator.paddingLeft,
            vb.indicator.paddingTop,
            vb.indicator.paddingRight,
            insets.bottom)
    }

    companion object {
        /**
         * Fixes the tab order. Index 2 has no real fragment, so selecting it is routed to another
         * screen instead of switching the pager.
         */
        val pageList = arrayListOf(
            PageBean(AIVoiceFragment::class.java, R.string.AI_content, R.mipmap.ai_tab_normal),
            PageBean(SoundboardFragment::class.java, R.string.soundboard,
                R.mipmap.soundboard_tab_normal),
            PageBean(Fragment::class.java, R.string.video, R.mipmap.video_tab_normal),
            PageBean(MineFragment::class.java, R.string.mine, R.mipmap.mine_tab_normal)
        )
    }

    data class PageBean(
        @JvmField val fragmentClass: Class<out Fragment>,
        @JvmField @StringRes val nameStringRes: Int,
        @DrawableRes val iconStringRes: Int
    )

    /**
     * Built on first use, which happens in initView when the pager receives its adapter.
     */
    private val homePagerAdapter: HomePagerAdapter by lazy {
        HomePagerAdapter(this)
    }

    /**
     * A click on the tab that is already selected is ignored. Otherwise any() asks the view
     * model's handlers in order and stops at the first that returns true, and the tab then stays
     * unchanged. For example, clicking tab 2 is taken by the handler registered in initView, which
     * calls selectItem(2) instead.
     */
    private val tabAdapter: TabAdapter =
        TabAdapter(
            onClickListener = { adapter, _, selectedPosition ->
                if (adapter.selectedPosition != selectedPosition) {
                    // A registered handler may consume the click instead of switching tabs
                    if (!mainViewModel.items.any { it(selectedPosition) }) {
                        adapter.selectedPosition = selectedPosition
                    }
                }
            },
            onSelectedChange = { _, _, selected ->
                vb.viewpager.setCurrentItem(selected, false)
            }
        )

    override fun createBinding(): MainBinding =
        MainBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // This activity is the global layout listener and is removed in onDestroy.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // With swiping off, the pager moves only through selectedPosition.
        vb.viewpager.isUserInputEnabled = false
        vb.viewpager.adapter = homePagerAdapter
        vb.indicator.adapter = tabAdapter

        // Runs until the activity's lifecycle ends. Values 0, 1 and 3 select those tabs. Value 2
        // records the tracking source and then starts DownloadGuideActivity without changing the
        // tab. Any other value is ignored.
        lifecycleScope.launch() {
            mainViewModel.selection.collectLatest {
                when (it) {
                    0 -> tabAdapter.selectedPosition = 0
                    1 -> tabAdapter.selectedPosition = 1
                    2 -> {
                        MixpanelHelper.putFrom(TrackingFromType.PcDownloadFromType, TrackingEvent.RealTimeEvent)
                        startActivity(
                            Intent(this@NewMainActivity,
                                DownloadGuideActivity::class.java)
                        )
                    }
                    3 -> tabAdapter.selectedPosition = 3
                }
            }
        }
        // The handler is tied to this lifecycle. It returns true only for index 2, so clicks on
        // every other tab fall through to a normal tab switch.
        mainViewModel.registerIndicatorClickHandler(lifecycle) { index ->
            if (index == 2) {
                mainViewModel.selectItem(2)
                true
            } else {
                false
            }
        }

        MixpanelHelper.trackEventAsync(
            "HomepageInterShow",
            *arrayOf<Pair<String, Any>>(
                "first_launch" to if (SpUtils.Config.latestAiConfigUpdateTime.isEmpty()) {
                    true
                } else {
                    false
                },
            ),
        )

        // The purchase screen opens only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null && intent.getBooleanExtra(
                "EXTRA_START_PURCHASE_ACTIVITY",
                false)
        ) {
            PurchaseActivity.start(this)
        }

        // The period is 10 * 2000 ms, which is 20 s. Each tick launches its own coroutine in
        // lifecycleScope to do the lookup.
        regionCheck = FixedRateLooper(10 * 2000L) {
            // Repeats the region check until one lookup succeeds (RegionGuard answers false after
            // that), in case the splash screen moved on before its own check finished.
            lifecycleScope.launch {
                StartupCheckLambda(this@NewMainActivity).invoke(this)
            }
        }.apply { start() }

        lifecycleScope.launch {
            AppConstants.readOnlyEvents.collectLatest { event ->
                MyLog.d("NewMainActivity", "appUpdateEvent = $event")
                // Only SentinelImpl events open the dialog; other events are only logged.
                // Confirming it calls completeUpdate on the update manager.
                if (event is AppConstants.Sentinel.SentinelImpl) {
                    val dialog = CommonDialog(
                        this@NewMainActivity)
                    dialog.setContentText(R.string.app_update)
                    dialog.setConfirmButton(R.string.install) {
                        AppConstants.appUpdateManager.completeUpdate()
                    }
                    dialog.show()
                }
            }
        }
    }

    /**
     * The repeating region check started in initView; closed in onDestroy, so its timer thread
     * doesn't keep this screen after it is gone.
     */
    private var regionCheck: FixedRateLooper? = null

    /**
     * Enabled from the start, so this callback handles every back press while the activity is
     * alive.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {

        var lastBackTime: Long = 0

        override fun handleOnBackPressed() {
            // From any tab other than the first, back returns to tab 0, and the pager follows
            // through onSelectedChange.
            if (vb.viewpager.currentItem != 0) {
                tabAdapter.selectedPosition = 0
                return
            }
            if (LogEnable) {
                Log.d("jdoe",
                    "back~ currentItem: ${vb.viewpager.currentItem}")
            }
            // Quit only on a second back press within two seconds
            val currentTime = System.currentTimeMillis()
            // lastBackTime starts at 0, so the first press always shows the toast. A press at t
            // then one at t+1500 finishes the activity. A second press at t+2500 shows the toast
            // again and restarts the window from that time.
            if (currentTime - lastBackTime <= 2000) {
                finish()
            } else {
                lastBackTime = currentTime
                centerToast(
                    this@NewMainActivity,
                    getString(R.string.tip_quit_app)
                )
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 shows the review prompt whatever the result code is. Other codes get only
        // the default handling.
        when (requestCode) {
            1 -> {
                ReviewDialog.showIfNotRated(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initView, which is this activity.
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        regionCheck?.close()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key gives 0. When the stored value equals the current selection, the setter
        // returns early and the pager is not touched.
        val currentItem = savedInstanceState.getInt("KEY_CURRENT_ITEM")
        tabAdapter.selectedPosition = currentItem

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the tab index that onRestoreInstanceState reads back.
        outState.putInt("KEY_CURRENT_ITEM", tabAdapter.selectedPosition)
    }

}
