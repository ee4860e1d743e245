/*
 * Shows the children of the view model's current folder in a grid inside a bottom sheet, and keeps
 * that grid in step with a view model shared with the activity. setupViews reads currentFolder and
 * builds a FuncGridView from its children. It then observes uiEventsView to rebind single cells
 * and collects readyFlow and funcListFlow to refresh badges and bindings. Taps and long presses
 * first store the folder slot in uiState, then open a picker or a confirm sheet. Picker dialogs go
 * through showFuncDialog under one shared tag.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.FolderChildrenBinding
import com.ellerix.common.utils.MyLog
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.bean.FuncEntity
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.ui.component.view.FuncGridView
import com.ellerix.pc_controller.ui.controller.ControllerEvent
import com.ellerix.pc_controller.ui.controller.FuncViewModel
import com.ellerix.pc_controller.ui.controller.SlotInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FolderChildrenDialog : BaseBottomSheetDialogFragment() {

	lateinit var binding: FolderChildrenBinding
	lateinit var gridView: FuncGridView

	override fun shouldCancelOnOutsideTouch(): Boolean {
		return true
	}

	override fun createContentView(
		inflater: LayoutInflater,
		container: ViewGroup?
	): View {
		binding = FolderChildrenBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun setupViews(savedInstanceState: Bundle?) {

		// The view model is scoped to the activity, so the current folder and the events are
		// shared with the screen that opened this dialog.
		val viewModel = ViewModelProvider(requireActivity())[FuncViewModel::class.java]

		// With no current folder, the dialog dismisses itself before any view, listener or grid is
		// set up.
		val folder: FuncFolder = viewModel.currentFolder ?: return dismiss()

		binding.item.apply {
			label.setText(folder.name)
			icon.setOnClickListener {
				dismiss()
			}
		}

		MyLog.i("Netty", "folder child size: ${folder.children.size}")

		val list = folder.children
		gridView = FuncGridView(binding.root.context, list)


		viewModel.uiEventsView.observe(this) {
			when(it) {
				is ControllerEvent.FolderFuncAdded -> {

					// The event index selects both the model item and its view holder, and
					// getOrNull turns an out-of-range index into a no-op.
					val item = gridView.itemList.getOrNull(it.index)
					if (item != null) {
						item.entity = it.func
						val holder = gridView.childViews.getOrNull(it.index)
						holder?.let {
							gridView.bindItem(it, item)
						}
					}
				}
				is ControllerEvent.FolderClosedEvent -> {
					gridView.itemList.forEachIndexed { index, item ->
						val funcState = item.entity?.state
						// Only cells whose stored state differs from the entity's state are
						// touched. Their badge shows only for state 1 and is hidden for null or
						// any other value.
						if (item.state != funcState) {
							item.state = funcState
							gridView.childViews.getOrNull(index)?.let {
								val state = funcState
								it.stateView.visibility = if (state != null && state == 1) View.VISIBLE else View.GONE
							}
						}
					}
				}
				// A child cleared through viewModel.clearFunc is shown empty at once.
				is ControllerEvent.FolderModified -> (it.slotInfo as? SlotInfo.Folder)?.let { slot ->
					gridView.childViews.getOrNull(slot.index)?.let { b -> gridView.bindItem(b, gridView.itemList[slot.index]) }
				}
				else -> {}
			}
		}

		lifecycleScope.launch {
			launch {
				viewModel.readyFlow.collectLatest {
					// repeatOnLifecycle suspends until it is cancelled, so collectLatest cancels
					// it when readyFlow emits a new value. The update reruns each time the dialog
					// reaches RESUMED.
					lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
						gridView.editing = it
						gridView.itemList.forEachIndexed {index, item ->
							gridView.childViews.getOrNull(index)?.let {
								gridView.updateBadge(it, item.entity)
							}
						}
					}
				}
			}
			launch {
				// The emitted list itself is ignored; each emission just rebinds every existing
				// cell from the grid's own itemList.
				viewModel.funcListFlow.collectLatest {
					gridView.itemList.forEachIndexed { index, item ->
						gridView.childViews.getOrNull(index)?.let {
							gridView.bindItem(it, item)
						}
					}
				}
			}
		}

		gridView.setOnItemClickListener { func, index ->

			if (func == null) {
				val name = folder.name
				// The slot index is stored before the picker opens, so the picker's selection can
				// find which folder cell to fill.
				viewModel.uiState = SlotInfo.Folder(index)
				showFuncDialog(ListBottomSheetFragment().apply {
					showExtraButton = false
					onItemSelected = ItemSelectLambda(this@FolderChildrenDialog)
				})
			} else if (func is FuncEntity) {
				viewModel.clickFunc(func, requireContext())
			} else if (func is FuncCategory) {
				viewModel.currentFunc = func
				showFuncDialog(SoundEffectFragment())
			}
		}

		gridView.setOnItemLongClickListener { item, i ->
			viewModel.uiState = SlotInfo.Folder(i)

			val dialog = ConfirmSheetFragment()
			dialog.showExtras = false
			dialog.onConfirmClick = {
				viewModel.clearFunc(i)
			}
			dialog.show(childFragmentManager, "")

		}

		val width = ViewGroup.LayoutParams.MATCH_PARENT
		val height = ViewGroup.LayoutParams.WRAP_CONTENT

		// The grid fills the width and wraps its height inside the scroll view.
		binding.scrollView.addView(gridView, width, height)

	}

	// Dismisses any dialog already shown under the "Func" tag before showing the new one.
	fun showFuncDialog(dialog: BaseBottomSheetDialogFragment) {

		val mgr = requireActivity().supportFragmentManager
		// The lookup uses the activity's fragment manager, so it also finds a "Func" dialog shown
		// there through this method from elsewhere.
		val fragment = mgr.findFragmentByTag("Func")

		if (fragment != null) {
			if (fragment is DialogFragment) {
				fragment.dismiss()
			}
		}
		dialog.show(mgr, "Func")
	}
}
