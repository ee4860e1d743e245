/*
 * Shows a bottom-sheet picker that lists function groups from an activity-scoped view model. When
 * an item is tapped, it sends that item back through the view model and closes. The group list
 * drives a two-row horizontal item grid. Text typed in the search field fills a separate
 * three-column grid with matching items. Two flows are collected in the fragment's lifecycle
 * scope: the function list, which refills the groups and reapplies the search text, and a ready
 * flag, which locks both grids. setMode switches which of the two panes is visible; binding is
 * assigned in createContentView and read by every other method.
 */
package app.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.databinding.FuncPickerBinding
import app.function.adapter.CategoryAdapter
import app.function.adapter.FuncGridAdapter
import com.ellerix.common.utils.MyLog
import com.ellerix.pc_controller.bean.FuncGroup
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.FuncLib
import com.ellerix.pc_controller.bean.TotalFuncBean
import com.ellerix.pc_controller.ui.controller.FuncViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.TaskClickListener

/**
 * Function picker, used to pick voice or sound effect.
 */
class FuncPickerFragment : BaseBottomSheetDialogFragment() {
    companion object {
        private const val TYPE_VOICE = 1
        private const val TYPE_SOUND_EFFECT = 2
    }

    lateinit var binding: FuncPickerBinding
    private val groupAdapter = CategoryAdapter()
    private val itemAdapter = FuncGridAdapter()
    private val secondaryAdapter by lazy { FuncGridAdapter() }
    /**
     * A value of 0 means unset, and setupViews then reads it from the saved state, falling back to
     * TYPE_VOICE; a caller can assign it earlier to skip that.
     */
    var pickType = 0
    /**
     * 0 shows the category pane and any other value shows the search pane; because it starts at 0,
     * a first setMode(0) changes nothing, so the starting visibility comes from the layout.
     */
    internal var mode = 0
    /**
     * Stays null until funcListFlow delivers a usable library, so text typed before then clears
     * the search grid.
     */
    private var currentLib: FuncLib? = null

    override fun setupViews(savedInstanceState: Bundle?) {

        // Remove focus for search bar.
        binding.edtSearch.clearFocus()
        binding.groupList.requestFocus()

        if (pickType == 0) {
            // Read type from the bundle, default to voice.
            pickType = savedInstanceState?.getInt("type", TYPE_VOICE) ?: TYPE_VOICE
        }
        // Both grids get the same layout mode, so search results look like category items: 1 for
        // sound effects, 0 otherwise.
        itemAdapter.setLayoutMode(if (pickType == TYPE_SOUND_EFFECT) 1 else 0)
        secondaryAdapter.setLayoutMode(if (pickType == TYPE_SOUND_EFFECT) 1 else 0)
        binding.itemFrame.icon.setOnClickListener(TaskClickListener(this, 10))
        binding.itemFrame.label.text =
            getString(
                if (pickType == TYPE_SOUND_EFFECT) {
                    R.string.add_sound_effect
                } else {
                    R.string.add_voice_change
                }
            )
        binding.groupList.adapter = groupAdapter
        binding.groupList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemList.adapter = itemAdapter
        binding.itemList.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.HORIZONTAL, false)
        // The view model is scoped to the activity, so the host sees the emitted items and the
        // same flows outlive this dialog.
        val viewModel = ViewModelProvider(requireActivity())[FuncViewModel::class.java]
        groupAdapter.onGroupSelected = { group, position ->
            MyLog.i("Netty2", "onItemChoose: $position, $group")
            itemAdapter.update(group.elements)
        }
        itemAdapter.onItemClick = { item, _ ->
            viewModel.emitFuncEvent(item)
            dismiss()
        }
        binding.secondaryList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.secondaryList.adapter = secondaryAdapter

        // Add text listener, used to filter item.
        binding.edtSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Do nothing
                }

                override fun afterTextChanged(s: Editable?) {
                    val filterString = s.toString()
                    filterGroups(filterString, currentLib?.groups)
                }
            }
        )

        // Add focus listener for search view, used to change mode.
        binding.edtSearch.onFocusChangeListener = SearchFocusListener(this)

        secondaryAdapter.onItemClick = { item, _ ->
            viewModel.emitFuncEvent(item)
            dismiss()
        }
        lifecycleScope.launch {
            launch { viewModel.funcListFlow.collectLatest(funcListCollector) }
            launch { viewModel.readyFlow.collectLatest(readyStateCollector) }
        }
    }

    /**
     * A null total, or a null library for the chosen type, returns early and keeps the groups
     * already shown; for example, pickType 2 reads soundEffectLib.
     */
    private val funcListCollector: suspend (TotalFuncBean?) -> Unit =
        collector@{ total ->
            MyLog.i("Netty2", "update.......")
            if (total == null) {
                return@collector
            }

            // Load groups.
            val libWrapper =
                if (pickType == TYPE_VOICE) {
                    total.voiceLib
                } else {
                    total.soundEffectLib
                } ?: return@collector
            currentLib = libWrapper
            val groups = libWrapper.groups
            val items = groupAdapter.items
            items.clear()
            items.addAll(groups)
            groupAdapter.notifyDataSetChanged()

            // Select the first group.
            items.getOrNull(0)?.let { first ->
                groupAdapter.onGroupSelected?.also { l ->
                    l.invoke(first, 0)
                }
                // The callback is invoked directly, so the item grid fills even though no row was
                // tapped; if another row was highlighted, both it and row 0 are redrawn before the
                // selection moves to 0.
                if (groupAdapter.selectedPosition != 0) {
                    groupAdapter.notifyItemChanged(0)
                    groupAdapter.notifyItemChanged(groupAdapter.selectedPosition)
                    groupAdapter.selectedPosition = 0
                }
            }

            // Handle if has search text.
            val filterString = binding.edtSearch.text.toString()
            filterGroups(filterString, libWrapper.groups)
        }

    /**
     * The ready value goes straight into setLocked, and each whole grid is rebound because the
     * lock affects every cell.
     */
    private val readyStateCollector: suspend (Boolean) -> Unit = { ready ->
        itemAdapter.setLocked(ready)
        itemAdapter.notifyDataSetChanged()
        secondaryAdapter.setLocked(ready)
        secondaryAdapter.notifyDataSetChanged()
    }

    /**
     * Only groups whose category type is 0 are searched, and the match is a case-sensitive
     * substring, so an empty filter returns every such item; filtering "ab" over A(type 0: "abc",
     * "xyz") and B(type 1: "ab") yields only "abc".
     */
    private fun filterGroups(filterString: String, groups: List<FuncGroup>?) {
        if (groups.isNullOrEmpty()) {
            // Update empty immediately.
            secondaryAdapter.update(emptyList())
        } else {
            val elements = arrayListOf<FuncItem>()
            groups.forEach { g ->
                if (g.category.type != 0) {
                    return@forEach
                }
                g.elements.forEach { element ->
                    if (element.name.contains(filterString)) {
                        elements += element
                    }
                }
            }
            secondaryAdapter.update(elements)
        }
    }

    /**
     * Create content view.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is kept in the field because setupViews, the collectors and setMode all
        // reach the views through it.
        val binding = FuncPickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Set change mode (category search and item search).
     */
    fun setMode(mode: Int) {
        // The early return skips redundant visibility changes when the focus listener reports the
        // same mode again.
        if (this.mode == mode) {
            return
        }
        MyLog.i("Netty2", "Change mode: ${this.mode}")
        this.mode = mode
        if (mode == 0) {
            binding.categoryGroup.visibility = View.VISIBLE
            binding.secondaryGroup.visibility = View.GONE
        } else {
            binding.categoryGroup.visibility = View.GONE
            binding.secondaryGroup.visibility = View.VISIBLE
        }
    }
}
