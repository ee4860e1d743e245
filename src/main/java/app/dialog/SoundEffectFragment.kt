/*
 * Shows the elements of the sound-effect group that matches the current category, in a
 * three-column grid, and passes taps to an activity-scoped view model. setupViews first looks up
 * the group and closes the sheet if none exists. It then keeps the items in step with the view
 * model: folder-close events and readiness changes each trigger a partial rebind of every item,
 * with distinct payloads 0 and 1.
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
import app.function.adapter.FuncListAdapter
import app.route.AppContextHolder
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.ui.controller.ControllerEvent
import com.ellerix.pc_controller.ui.controller.FuncViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SoundEffectFragment : BaseBottomSheetDialogFragment() {

    companion object {
        const val defaultCode = 0
    }

    lateinit var binding: ListWithItemBinding

    override fun setupViews(savedInstanceState: Bundle?) {

        binding.item.icon.setOnClickListener {
            dismiss()
        }

        // Scoped to the activity, so the sheet shares state with the screen that opened it.
        val viewModel = ViewModelProvider(requireActivity()).get(FuncViewModel::class.java)

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        // Library type 2 holds the sound effect groups
        val group = viewModel.funcListFlow.value?.run {
            val category = viewModel.currentFunc
            // A category that is not a FuncCategory, or has any libType other than 2, yields null.
            if (category is FuncCategory && category.libType == 2) {
                // findLast picks the last match when several groups share the category.
                soundEffectLib.groups.findLast { it.category.equal(category) }
            } else null
        }

        // Also null when funcListFlow holds no value yet; the sheet then closes before binding
        // anything.
        if (group == null) {
            dismiss()
            return
        }

        binding.item.label.text = group.category.name

        val adapter = FuncListAdapter(group.elements).also {
            binding.recyclerView.adapter = it
        }

        adapter.onItemClick = { element ->
            viewModel.clickFunc(element, AppContextHolder.get())
        }

        viewModel.uiEventsView.observe(this) { event ->
            if (event is ControllerEvent.FolderClosedEvent) {
                // Payload 0 asks the adapter for a partial rebind of all items rather than a full
                // redraw.
                adapter.notifyItemRangeChanged(0, adapter.items.size, 0)
            }
        }

        // The fragment's lifecycleScope cancels this collection when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.readyFlow.collect {
                adapter.setLocked(it)
                // Payload 1 lets the adapter tell a lock update apart from the payload 0 rebind
                // above.
                adapter.notifyItemRangeChanged(0, adapter.items.size, 1)
            }
        }
    }

    /**
     * Lets a tap outside close this sheet.
     */
    override fun shouldCancelOnOutsideTouch(): Boolean {
        return true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ListWithItemBinding.inflate(inflater, container, false)
        return binding.root
    }
}
