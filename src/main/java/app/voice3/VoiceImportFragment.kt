package app.voice3

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import app.databinding.RecyclerBinding
import app.web.ViewClickListener
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.data.bean.VoiceCategoryBean
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.showToast
import com.ellerix.magicmic.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import soundboard.ui.NameInputDialog

/**
 * The customized category of the AI voices tab: the user's own voices (Room, type 2) after an
 * "add" tile. Add picks an audio file (≤ 20 MiB), asks for a name and stores it as a custom voice;
 * a long press on a voice offers to delete it; a tap selects and plays it (members only).
 */
class VoiceImportFragment : BaseFragment<RecyclerBinding>() {

    /** Import, save and delete events of custom voices. */
    val importViewModel: VoiceEventsViewModel by viewModels()

    /** The tab's view model, shared with the parent fragment and the other category pages. */
    val categoryViewModel: VoiceViewModel2 by viewModels(ownerProducer = { requireParentFragment() })

    /** True while the second sample sound of the tab plays. */
    val isNotifyEnabled: Boolean
        get() = categoryViewModel.vipStateFlow.value.second

    /** The voice whose delete popup is showing. */
    var selectedVoice: NewVoiceUIBean? = null

    val adapter = VoiceListAdapter()

    val popupWindow: PopupWindow by lazy {
        PopupWindow(
            layoutInflater.inflate(R.layout.popup_delete_voice, null, false),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            contentView.setOnClickListener(ViewClickListener(this@VoiceImportFragment, 6))
        }
    }

    private val audioPicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), AudioPickCallback(this))

    fun launchAudioPicker() {
        audioPicker.launch("audio/*")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerBinding =
        RecyclerBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        val category: VoiceCategoryBean = arguments?.getParcelable("category") ?: return
        adapter.listener = object : VoiceListAdapter.OnVoiceItemActionListener {
            override fun onItemEdit(item: NewVoiceUIBean) {
                categoryViewModel.newVoiceSelect(item)
            }

            override fun onIconLongClick(view: ImageFilterView, item: NewVoiceUIBean) {
                selectedVoice = item
                popupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER_HORIZONTAL)
            }

            override fun onAddClick() {
                launchAudioPicker()
            }

            override fun onItemClick(item: NewVoiceUIBean) {
                // Own voices are on the device already: a tap selects and plays one, and a
                // non-member goes to the purchase screen (custom voices are VIP-only).
                categoryViewModel.newVoiceSelect(item)
            }
        }
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            categoryViewModel.categoryVoicesFlow(category.id).collectLatest { voices ->
                adapter.items.clear()
                voices?.let { adapter.items.addAll(it) }
                adapter.notifyDataSetChanged()
            }
        }
        lifecycleScope.launch {
            importViewModel.readOnlyEvents.collect { event ->
                when (event) {
                    is VoiceOperationEvent.AudioImportResult -> when (event.result) {
                        0 -> event.audioFile?.let { file ->
                            NameInputDialog(requireContext(), ImportNameDialogCallback(this@VoiceImportFragment, file)).show()
                        }
                        1 -> showToast(R.string.voice_import_too_large)
                        else -> showToast(R.string.voice_import_failed)
                    }

                    is VoiceOperationEvent.AudioSaveResult ->
                        if (event.result == 0) {
                            categoryViewModel.refreshCategory(category, UserManager.isVip())
                        } else {
                            showToast(R.string.voice_save_failed)
                        }

                    is VoiceOperationEvent.VoiceDeleteEvent ->
                        categoryViewModel.refreshCategory(category, UserManager.isVip())
                }
            }
        }
        lifecycleScope.launch {
            UserManager.userVipFLow.collectLatest { isVip ->
                categoryViewModel.refreshCategory(category, isVip)
            }
        }
    }
}
