/*
 * Shows one voice category's voices in a three-column grid, using the category parcelled into the
 * fragment arguments and a VoiceViewModel2 shared through the parent fragment. initView builds an
 * item listener whose callbacks log a Mixpanel event and then prepare a download, open the
 * purchase screen, toggle selection or open the download guide. Three coroutines tied to the view
 * lifecycle keep the grid current: the category's voice flow refills the adapter, pendingAudioFlow
 * moves the highlight, and each VIP-state emission asks the view model to refresh the category.
 */
package app.voice3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.base.BaseFragment
import app.databinding.RecyclerBinding
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.data.bean.VoiceCategoryBean
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.ui.activity.DownloadGuideActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NormalVoiceFragment : BaseFragment<ViewBinding>() {

    /**
     * The owner is the parent fragment, so every child fragment created under the same parent gets
     * the same view model instance and sees the same pendingAudioFlow.
     */
    private val viewModel: VoiceViewModel2 by viewModels(ownerProducer = { requireParentFragment() })
    val adapter = VoiceListAdapter2()
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.run {
            val category: VoiceCategoryBean? = getParcelable("category")
            // Without a "category" argument no listener, adapter, layout manager or collector is
            // set up, so the recycler stays empty.
            category?.let {
                val listener = object : VoiceListAdapter2.VoiceItemListener {
                    override fun onItemClick(voiceItem: NewVoiceUIBean) {
                        MixpanelHelper.apply {
                            putParam("voice_name", voiceItem.voice.name)
                            putParam("voice_type", it.default_name)
                            trackEventAsync(
                                "HomepageInterVoiceClick",
                                getParamPair("voice_name"),
                                getParamPair("voice_type"),
                                "result" to "open",
                                "voice_tag" to if (voiceItem.voice.is_free) "Free" else "VIP"
                            )
                        }
                        // After logging result "open" with a "Free" or "VIP" tag taken from
                        // is_free, the tapped voice goes to the view model for download
                        // preparation.
                        viewModel.prepareVoiceDownload(voiceItem)
                    }

                    override fun onItemAction(voiceItem: NewVoiceUIBean) {
                        MixpanelHelper.apply {
                            putParam("voice_name", voiceItem.voice.name)
                            putParam("voice_type", it.default_name)
                            trackEventAsync(
                                "HomepageInterVoiceClick",
                                getParamPair("voice_name"),
                                getParamPair("voice_type"),
                                "result" to "SubscribeInter",
                                "voice_tag" to if (voiceItem.voice.is_free) "Free" else "VIP"
                            )
                        }
                        // The purchase source is recorded before PurchaseActivity is started.
                        MixpanelHelper.putFrom(
                            TrackingFromType.PurchaseFromType, TrackingEvent.VipVoiceEvent
                        )
                        PurchaseActivity.start(requireActivity())
                    }

                    override fun onItemSelected(voiceItem: NewVoiceUIBean, selected: Boolean) {
                        MixpanelHelper.apply {
                            putParam("voice_name", voiceItem.voice.name)
                            putParam("voice_type", it.default_name)
                            // The result is inverted from the flag: selected true logs "close" and
                            // selected false logs "open".
                            trackEventAsync(
                                "HomepageInterVoiceClick",
                                getParamPair("voice_name"),
                                getParamPair("voice_type"),
                                "result" to if (selected) "close" else "open",
                                "voice_tag" to if (voiceItem.voice.is_free) "Free" else "VIP"
                            )
                        }

                        viewModel.newVoiceSelect(voiceItem)
                    }

                    override fun onRefresh() {
                        MixpanelHelper.putFrom(
                            TrackingFromType.PcDownloadFromType,
                            TrackingEvent.AiVoiceListEvent
                        )
                        startActivity(
                            Intent(
                                requireActivity(),
                                DownloadGuideActivity::class.java
                            )
                        )
                    }

                }
                // The listener is assigned before the adapter is attached to the recycler.
                adapter.listener = listener
                (binding as RecyclerBinding).recyclerView.adapter = adapter
                (binding as RecyclerBinding).recyclerView.layoutManager =
                    GridLayoutManager(requireContext(), 3).apply {
                        // items of view type 2 take the whole row
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            // The grid has 3 spans per row, so a view type 2 item returning 3
                            // fills a row alone, while every other type returns 1 and three such
                            // items share a row.
                            override fun getSpanSize(position: Int): Int {
                                if (adapter.getItemViewType(position) == 2) {
                                    return 3
                                }
                                return 1
                            }
                        }
                    }
                viewLifecycleOwner.lifecycleScope.launch {
                    // collectLatest cancels the work for an older voice list if a newer one
                    // arrives before it finishes.
                    viewModel.categoryVoicesFlow(category.id).collectLatest { voices ->
                        MyLog.i("NormalVoiceFragment", "voices: $voices")
                        // The list is fully replaced on each emission; a null emission leaves the
                        // adapter empty rather than keeping stale items.
                        adapter.items.clear()
                        voices?.let {
                            adapter.items.addAll(it)
                        }
                        adapter.notifyDataSetChanged()
                        // The current pending voice is re-applied after the refill, because the
                        // freshly added items would otherwise not reflect a selection made before
                        // this emission.
                        adapter.setSelectedVoice(viewModel.pendingAudioFlow.value)
                    }
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.pendingAudioFlow.collectLatest {
                        // Every later change of the pending voice updates the highlight without
                        // reloading the list.
                        adapter.setSelectedVoice(it)
                    }
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    // Each emission of the VIP flag, including the first one collected, passes
                    // this category and the flag to refreshCategory.
                    UserManager.userVipFLow.collectLatest { isVip ->
                        viewModel.refreshCategory(category, isVip)
                    }
                }
            }
        }
    }

    /**
     * initView casts binding to RecyclerBinding, which holds only because this method always
     * inflates that type.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        RecyclerBinding.inflate(inflater, container, false)
}
