/*
 * Shows a bottom-sheet list of actions read from the activity-scoped FuncViewModel; tapping an
 * action sends it back through the view model and closes the sheet. createContentView inflates the
 * lateinit binding, which setupViews then uses, so the binding must exist before setupViews runs.
 * Each funcListFlow emission replaces the whole list.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.ListWithItemBinding
import app.function.adapter.ActionAdapter
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.ui.controller.FuncViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.ViewActionClickListener

class ActionPickerFragment : BaseBottomSheetDialogFragment() {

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
        includedLayout.icon.setOnClickListener(ViewActionClickListener(this, 5))
        includedLayout.label.text = getString(R.string.dialog_actions_title)
        // Scoped to the activity, so the picked action reaches any screen sharing this
        // FuncViewModel.
        val viewModel = ViewModelProvider(requireActivity())[FuncViewModel::class.java]
        val adapter = ActionAdapter(0).apply {
            onItemClick = { action ->
                viewModel.emitFuncEvent(action)
                dismiss()
            }
        }
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            // collectLatest drops unfinished handling of an older emission once a newer one
            // arrives.
            viewModel.funcListFlow.collectLatest { value ->
                adapter.items.apply {
                    clear()
                    // A null bean, actionLib or funcSet clears the list instead of leaving stale
                    // items.
                    addAll(value?.actionLib?.funcSet ?: listOf())
                }
                // The item list is changed in place, so the adapter redraws every row.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
