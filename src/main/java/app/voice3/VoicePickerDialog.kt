/*
 * A bottom-sheet dialog that lets the user pick a voice from a sideways-scrolling grid, narrowed
 * by a search box. The voice list comes from the activity-scoped VipVoiceViewModel's voiceUiFlow
 * and is combined with searchQuery, so either one changing rebuilds the adapter's list.
 * selectedVoice starts from the view model's selection and changes when an item is tapped. Its
 * collector then moves the highlight and updates the current-voice icon.
 */
package app.voice3

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.base.BaseListAdapter
import app.databinding.ProgressPanelBinding
import app.databinding.VoicePickerBinding
import app.route.BaseBottomSheet
import app.route.RouteHolder
import app.voice2.VipVoiceViewModel
import kotlinx.coroutines.Dispatchers
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.common.utils.addDelayTextChangedListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBinding

class VoicePickerDialog : BaseBottomSheet<VoicePickerBinding>() {

    /**
     * Item taps change only this dialog-local flow, not the view model's own selection.
     */
    internal val selectedVoice: MutableStateFlow<NewVoiceUIBean?> = MutableStateFlow(null)
    private val searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * The item index is ignored; only the tapped bean becomes the selection.
     */
    private val adapter = VoiceAdapter({ bean, index ->
        selectedVoice.value = bean
    }, {
        RouteHolder.route.openPurchase(requireActivity())
    })
    /**
     * Scoped to the activity, so other screens of the same activity share this instance; the first
     * access must come after the dialog is attached.
     */
    internal val viewModel: VipVoiceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(VipVoiceViewModel::class.java)
    }

    override fun createBinding(): VoicePickerBinding = VoicePickerBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dark)
        dialog?.window?.let {
            dialog?.setCanceledOnTouchOutside(false)
            it.attributes.apply {
                // The sheet takes 60% of the screen height, e.g. a 2000 px screen gives 1200 px.
                height = (ScreenUtil.getScreenHeight(requireContext()) * 0.6).toInt()
            }
            it.attributes.gravity = Gravity.BOTTOM
        }
        // Seeds the local selection before the collectors start, so the first highlight matches
        // the view model.
        selectedVoice.value = viewModel.selectedVoice.value
        binding.searchView.etSearch.setHint(R.string.search_voice_name)
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.rvVoices.adapter = adapter
        // With three spans and HORIZONTAL orientation, items fill three rows and the columns
        // scroll sideways.
        binding.rvVoices.layoutManager =
            GridLayoutManager(requireContext(), 3, RecyclerView.HORIZONTAL, false).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // An empty list makes an item span all three rows; otherwise each item
                        // takes one span.
                        return if (adapter.voices?.isEmpty() == true) 3 else {
                            1
                        }
                    }
                }
            }
        binding.searchView.etSearch.addDelayTextChangedListener {
            searchQuery.value = it?.toString() ?: ""
        }
        // The current-voice row applies the pick to the screen and closes the picker.
        binding.llCurVoice.setOnClickListener(listeners.SecondaryClickListener(this, 5))
        lifecycleScope.launch {
            // combine re-runs whenever either the voice list or the query emits, using the latest
            // value of each.
            viewModel.voiceUiFlow.combine(searchQuery) { voices, query ->
                // A blank query keeps the full list; otherwise filter by name off the main thread
                withContext(Dispatchers.IO) {
                    if (query.isNotBlank()) {
                        // The match is case-sensitive, so "ann" does not match "Anna".
                        voices?.filter { v -> v.name.contains(query) }
                    } else {
                        voices
                    }
                }
            }.collectLatest {
                adapter.voices = it
                // View type 1 marks an empty list; a null list counts as non-empty and gets 0.
                adapter.viewType = if (adapter.voices?.isEmpty() == true) 1 else 0
                adapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            selectedVoice.collectLatest {
                // The highlight is decided by comparing voice beans, not the UI wrappers; a null
                // selection leaves the old icon in place.
                adapter.currentVoice = it?.voice
                it?.icon?.show(binding.ivCurVoice)
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * An inner class, so it can reach the dialog's members.
     */
    inner class VoiceAdapter(
        val onItemClick: (NewVoiceUIBean, Int) -> Unit,
        val onNeedPurchase: (NewVoiceBean) -> Unit
    ) :
        BaseListAdapter() {

        var voices: List<NewVoiceUIBean>? = null
        var currentVoice: NewVoiceBean? = null

        override fun createBinding(
            container: ViewGroup,
            inflater: LayoutInflater,
            viewType: Int
        ): ViewBinding {
            // Every view type inflates the same item layout.
            return ProgressPanelBinding.inflate(inflater, container, false)
        }

        override fun computeItemCount(): Int {
            return voices?.size ?: 0
        }

        override fun bindItem(binding: ViewBinding, position: Int) {
            if (binding is ProgressPanelBinding) {
                // getOrNull leaves the view unbound for a position past the list's end.
                voices?.getOrNull(position)?.let {
                    binding.message.text = it.name
                    it.icon.show(binding.ivIcon)
                    binding.firstIcon.visibility =
                        if (it.showVip) View.VISIBLE else View.GONE
                    binding.ivIcon.setOnClickListener(SoundEffectClickListener(binding, it, this, position))
                    // Only items whose voice equals currentVoice show the shadow, so stale shadows
                    // are cleared on rebind.
                    binding.shadow.visibility =
                        if (it.voice == currentVoice) View.VISIBLE else View.GONE
                }
            }
        }

        /**
         * Retry does nothing in this adapter.
         */
        override fun onRetryClick() {
        }
    }
}
