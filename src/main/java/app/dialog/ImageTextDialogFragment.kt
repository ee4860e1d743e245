/*
 * Shows a single-item bottom sheet sized to its content, where tapping the item's icon dismisses
 * it and isCancelable reports false.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.R
import app.databinding.ContainerWithItemBinding

class ImageTextDialogFragment : BaseBottomSheetDialogFragment() {

    override fun computeWindowHeight(window: Window) = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun isCancelable() = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Assigns the lateinit binding declared below; setupViews relies on it being set first.
        binding = ContainerWithItemBinding.bind(inflater.inflate(R.layout.fragment_generic_single_item_sheet,
            container, false))
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.item.icon.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    lateinit var binding: ContainerWithItemBinding

    companion object {
        const val NONE = 0
    }

}
