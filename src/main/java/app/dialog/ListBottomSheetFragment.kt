/*
 * Presents an option list as a bottom sheet sized to its content that cancels on outside touch.
 * Each option reports a fixed code through onItemSelected and then dismisses: key 0, category 1,
 * combo 2, extra 3, action 4. onItemSelected and showExtraButton must be set before the view is
 * created, since setupViews reads them then.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.R
import app.databinding.FragmentListSheetBinding

class ListBottomSheetFragment : BaseBottomSheetDialogFragment() {

    override fun computeWindowHeight(window: Window) = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun shouldCancelOnOutsideTouch() = true

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentListSheetBinding.bind(
            inflater.inflate(R.layout.dialog_func_add, container, false)
        )
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        isCancelable = true
        binding.keyOption.setOnClickListener {
            onItemSelected?.invoke(0)
            dismissAllowingStateLoss()
        }

        binding.categoryOption.setOnClickListener {
            onItemSelected?.invoke(1)
            dismissAllowingStateLoss()
        }

        binding.comboOption.setOnClickListener {
            onItemSelected?.invoke(2)
            dismissAllowingStateLoss()
        }

        // The extra option is hidden unless showExtraButton stays at its true default, so code 3
        // can only be reported when the option is shown.
        if (showExtraButton) {
            binding.extraOption.visibility = View.VISIBLE
            binding.extraOption.setOnClickListener {
                onItemSelected?.invoke(3)
                dismissAllowingStateLoss()
            }
        } else {
            binding.extraOption.visibility = View.GONE
        }

        binding.actionOption.setOnClickListener {
            onItemSelected?.invoke(4)
            dismissAllowingStateLoss()
        }

        // The title bar icon closes the sheet without reporting any code.
        binding.titleBar.icon.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    lateinit var binding: FragmentListSheetBinding
    var onItemSelected: ((Int) -> Unit)? = null
    var showExtraButton: Boolean = true

    companion object {
        const val NONE = 0
    }

}
