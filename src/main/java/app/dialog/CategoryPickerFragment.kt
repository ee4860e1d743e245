/*
 * Shows a two-column grid of sound effect categories from the activity-scoped FuncViewModel;
 * tapping a category emits it through the view model and dismisses the sheet. The binding is
 * inflated in createContentView and must exist before setupViews wires the header, the adapter and
 * the flow collection. Each funcListFlow emission replaces the adapter's categories.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.ListWithItemBinding
import app.function.adapter.FuncCategoryAdapter
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.ui.controller.FuncViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.DispatchClickListener

class CategoryPickerFragment : BaseBottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }
    lateinit var binding: ListWithItemBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ListWithItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {

        val includedLayout = binding.item
        includedLayout.icon.setOnClickListener(DispatchClickListener(this, 9))
        includedLayout.label.text = getString(R.string.dialog_sound_effect_categories_title)

        val viewModel = ViewModelProvider(requireActivity())[FuncViewModel::class.java]
        val adapter = FuncCategoryAdapter().apply {
            onCategoryClick = { category ->
                viewModel.emitFuncEvent(category)
                dismiss()
            }
        }

        // Two spans per row, so the categories are laid out in pairs.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            // Maps each soundEffectLib group to its category and keeps the group order; a null
            // bean sets categories to null, not to an empty list.
            viewModel.funcListFlow.collectLatest { value ->
                adapter.categories =
                    value?.let { bean -> bean.soundEffectLib.groups.map { it.category } }
                // The category list is replaced wholesale, so every cell is rebound.
                adapter.notifyDataSetChanged()
            }
        }
    }


}
