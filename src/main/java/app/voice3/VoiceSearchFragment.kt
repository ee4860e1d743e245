package app.voice3

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.VoiceSearchBinding
import app.route.BaseBottomSheet
import com.ellerix.magicmic.R
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.magicmic.ui.activity.DownloadGuideActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Search over the voices of the AI voices tab ("all" category, as the tab loaded it). Rows behave
 * like the tab's: tap downloads and previews, tapping a downloaded voice selects it, a locked voice
 * opens the purchase page. The tab's own view model does the work, so the choice shows on the tab.
 */
class VoiceSearchFragment : BaseBottomSheet<VoiceSearchBinding>() {

    private val query = MutableStateFlow("")
    private val adapter = VoiceListAdapter2()

    override fun createBinding(): VoiceSearchBinding = VoiceSearchBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        // The tab that opened the search: its view model holds the voices and the selection.
        val tab = parentFragmentManager.fragments.firstOrNull { it is AIVoiceFragment } as AIVoiceFragment?
        if (tab == null) {
            dismissAllowingStateLoss()
            return
        }
        val viewModel = tab.viewModel
        adapter.listener = object : VoiceListAdapter2.VoiceItemListener {
            override fun onItemClick(info: NewVoiceUIBean) {
                viewModel.prepareVoiceDownload(info)
            }

            override fun onItemSelected(info: NewVoiceUIBean, force: Boolean) {
                viewModel.newVoiceSelect(info)
            }

            override fun onItemAction(info: NewVoiceUIBean) {
                PurchaseActivity.start(requireActivity())
            }

            override fun onRefresh() {
                startActivity(Intent(requireActivity(), DownloadGuideActivity::class.java))
            }
        }
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.rvVoices.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) == 2) 3 else 1
            }
        }
        binding.rvVoices.adapter = adapter
        binding.searchView.etSearch.setHint(R.string.search_voice_name)
        binding.searchView.etSearch.doAfterTextChanged { query.value = it?.toString()?.trim() ?: "" }

        lifecycleScope.launch {
            // The "all" category ("0") carries every voice of the tab.
            viewModel.categoryVoicesFlow("0").combine(query) { voices, text ->
                if (text.isEmpty()) voices.orEmpty()
                else voices.orEmpty().filter { it.name.contains(text, ignoreCase = true) }
            }.collectLatest { voices ->
                adapter.items.clear()
                adapter.items.addAll(voices)
                adapter.notifyDataSetChanged()
                adapter.setSelectedVoice(viewModel.pendingAudioFlow.value)
            }
        }
        lifecycleScope.launch {
            viewModel.pendingAudioFlow.collectLatest { adapter.setSelectedVoice(it) }
        }
    }

    companion object {
        fun show(activity: AppCompatActivity) {
            VoiceSearchFragment().show(activity.supportFragmentManager)
        }
    }
}
