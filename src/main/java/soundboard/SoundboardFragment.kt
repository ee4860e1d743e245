/*
 * Shows the sound effects of one category in a three-column grid with pull-to-refresh and
 * load-more, backed by a SoundboardViewModel shared with the host activity. The refresh and
 * load-more gestures only change the view model's filter and page. Results come back through
 * getEffectsData as status-coded emissions, which the main collector turns into refresh-layout
 * finish calls and adapter submissions. Adapter callbacks record a click event, then hand the item
 * to the view model or open the purchase screen. Further collectors keep the adapter's selection,
 * playback progress and VIP flag in step with view model and user flows, all within the view
 * lifecycle.
 */
package soundboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.base.BaseFragment
import app.databinding.RefreshListBinding
import app.voice3.SoundEffectAdapter
import com.ellerix.magicmic.R
import app.voice3.SoundEffectViewPayload
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SoundboardFragment : BaseFragment<RefreshListBinding>() {

    /**
     * The owner is the activity, so every fragment of this class in that activity shares one view
     * model and its filter, page, pending sound and player state.
     */
    private val viewModel by viewModels<SoundboardViewModel>(ownerProducer = { requireActivity() })

    private val soundAdapter = SoundEffectAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RefreshListBinding {
        return RefreshListBinding.bind(inflater.inflate(R.layout.fragment_sound_effect_list, container, false))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without this argument the fragment falls back to generateAllBean(), so it always has a
        // category whose id keys the data flow below.
        val categoryBean =
            arguments?.getParcelable<SoundEffectCategoryBean>(EXTRA_CATEGORY_BEAN)
                ?: SoundEffectCategoryBean.CREATOR.generateAllBean()
        binding.refreshLayout.setOnRefreshListener {
            // The filter lives in the shared view model, so it is written again on each refresh
            // before the page is reset.
            viewModel.updateFilter { copy(categoryBean) }
            // Refresh writes 0 and 1 into the page pair, and load-more writes the current page and
            // page + 1, so each load-more steps both values forward by one.
            viewModel.updatePage { copy(0, 1) }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.updatePage { copy(page, page + 1) }
        }

        binding.recyclerView.adapter = soundAdapter
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        // With no items the adapter still draws a single row, such as the one shown for statuses 4
        // and 6. That row takes all 3 spans, while real items take 1 span each, three per row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (soundAdapter.items.size == 0) {
                    3
                } else {
                    1
                }
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        soundAdapter.listener = object : SoundEffectAdapter.SoundEffectListener {
            override fun onPreview(item: SoundEffectUIBean) {
                // The params are shared state. sound_name and sound_tag are overwritten before
                // every event, but sound_type is only read here, so it carries whatever value was
                // last stored.
                run {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParamPair("sound_name"),
                        MixpanelHelper.getParamPair("sound_tag"),
                        "from" to "SoundCard",
                        "result" to "Download",
                        MixpanelHelper.getParamPair("sound_type")
                    )
                }
                // The event is queued before the download starts, so the result is always logged
                // as "Download" whatever the download does.
                viewModel.prepareDownload(item)
            }

            override fun onApply(item: SoundEffectUIBean) {
                run {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    // The label comes from the item's state before selectSoundEffect runs, so it
                    // reflects the state at the moment of the tap.
                    val result = if (item.getState() == 5) "Stop" else "Play"
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParamPair("sound_name"),
                        MixpanelHelper.getParamPair("sound_tag"),
                        "from" to "SoundCard",
                        "result" to result,
                        MixpanelHelper.getParamPair("sound_type")
                    )
                }
                // The adapter's highlight is not changed here; it is set from pendingSoundFlow in
                // a collector below.
                viewModel.selectSoundEffect(item)
            }

            override fun onVipRequired(item: SoundEffectUIBean) {
                run {
                    MixpanelHelper.putParam("sound_name", item.soundEffect.name)
                    MixpanelHelper.putParam("sound_tag", if (item.soundEffect.isVip) "VIP" else "Free")
                    MixpanelHelper.trackEventAsync(
                        "SoundboardSoundClick",
                        MixpanelHelper.getParamPair("sound_name"),
                        MixpanelHelper.getParamPair("sound_tag"),
                        "from" to "SoundCard",
                        "result" to "SubscribeInter",
                        MixpanelHelper.getParamPair("sound_type")
                    )
                    // The purchase source is stored before PurchaseActivity starts, so it is in
                    // place when that screen opens.
                    MixpanelHelper.putFrom(TrackingFromType.PurchaseFromType, TrackingEvent.VipSoundEvent)
                }
                PurchaseActivity.start(requireActivity(), vipCheck = true)
            }

            override fun onRemove(item: SoundEffectUIBean) {
            }

            override fun onDetach() {
                // autoRefresh fires the refresh listener above, so the filter and page are reset
                // and the list is requested again.
                binding.refreshLayout.autoRefresh()
            }
        }

        // collectLatest cancels the handling of an older emission when a newer one arrives. Every
        // branch below drives the refresh layout, so the layout's spinners end only through these
        // emissions.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getEffectsData(categoryBean.id)
                .collectLatest {
                    MyLog.i(TAG, "sound effects in flow: $it")
                    when (it.status) {
                        0 -> {
                            binding.refreshLayout.finishRefresh()
                            // Load-more is re-enabled here because statuses 6 and 7 switch it off.
                            // The pending selection is applied again because submitItems(true, …)
                            // replaces the items.
                            binding.refreshLayout.setNoMoreData(false)
                            val list = it.data
                            viewModel.selectedCategoryFlow.value?.default_name
                            soundAdapter.submitItems(true, list)
                            soundAdapter.selectItem(viewModel.pendingSoundFlow.value)
                        }

                        1 -> {
                            // Unlike statuses 0 and 7, this branch does not apply the pending
                            // selection again after submitting the list.
                            binding.refreshLayout.finishLoadMore(true)
                            val list = it.data
                            viewModel.selectedCategoryFlow.value?.default_name
                            soundAdapter.submitItems(true, list)
                        }

                        2 -> {
                            // refresh that only plays the header animation
                            binding.refreshLayout.autoRefreshAnimationOnly()
                            val list = it.data
                            viewModel.selectedCategoryFlow.value?.default_name
                            soundAdapter.submitItems(true, list)
                        }

                        3 -> {
                            // Statuses 3 and 5 only end the running gesture; the adapter keeps
                            // whatever items it already shows.
                            binding.refreshLayout.finishRefresh()
                        }

                        4 -> {
                            binding.refreshLayout.finishRefresh(0, true, false)
                            // viewType is set before the empty submit so the single full-width row
                            // is drawn with type 2. Status 6 does the same with type 1.
                            soundAdapter.viewType = 2
                            soundAdapter.submitItems(false, null)
                        }

                        5 -> {
                            binding.refreshLayout.finishLoadMore(false)
                        }

                        6 -> {
                            binding.refreshLayout.finishRefreshWithNoMoreData()
                            soundAdapter.viewType = 1
                            soundAdapter.submitItems(false, null)
                        }

                        7 -> {
                            binding.refreshLayout.finishRefresh()
                            // Both ends are closed and no-more-data is set, so load-more stays off
                            // until a status 0 emission re-enables it.
                            binding.refreshLayout.finishLoadMoreWithNoMoreData()
                            val list = it.data
                            viewModel.selectedCategoryFlow.value?.default_name
                            soundAdapter.submitItems(true, list)
                            soundAdapter.selectItem(viewModel.pendingSoundFlow.value)
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pendingSoundFlow
                .collectLatest {
                    // The selection follows the pending sound whenever it changes, independent of
                    // list reloads.
                    soundAdapter.selectItem(it)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            UserManager.userVipFLow
                .collectLatest {
                    // Each VIP emission reloads the list, so items can be fetched again when the
                    // user's VIP status changes.
                    binding.refreshLayout.autoRefresh()
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playingFlow
                .collectLatest {
                    if (!it) {
                        // When playback stops, progress is reset to 0 and its display is turned
                        // off. A true value is left to the player-state collector.
                        soundAdapter.updateProgress(0f, false)
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.playerStateFlow
                .collectLatest {
                    if (viewModel.audioPlayer.state.value == 6 && it != null) {
                        // Progress is the ratio of the pair's two values; for example, 1500 and
                        // 3000 give 0.5. It is pushed only while the player's state is 6.
                        soundAdapter.updateProgress(it.first.toFloat() / (it.second as Number).toFloat(), true)
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // This collector runs only while the view is at least STARTED. The comparison skips
            // equal values, so items are rebound with the partial payload only when the flag
            // actually changes.
            UserManager.userVipFLow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest {
                    if (soundAdapter.isVip != it) {
                        soundAdapter.isVip = it
                        soundAdapter.notifyItemRangeChanged(
                            0,
                            soundAdapter.itemCount,
                            SoundEffectViewPayload(2, null)
                        )
                    }
                }
        }

    }


    companion object {
        /**
         * The key under which initView reads the category argument; callers put a
         * SoundEffectCategoryBean under it.
         */
        const val EXTRA_CATEGORY_BEAN = "EXTRA_CATEGORY_BEAN"
        private const val TAG = "SoundboardFragment"
    }
}
