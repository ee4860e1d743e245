/*
 * Presents a wrap-height bottom sheet with confirm, optional extra and dismiss buttons. Callers
 * set the callbacks and showExtras before the view is created, since setupViews reads them then.
 * Each button runs its callback if one is set, then dismisses the sheet. Touching outside cancels
 * it through the base class's ConfirmSheetFragment check.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.R
import app.databinding.FragmentActionSheetBinding

class ConfirmSheetFragment : BaseBottomSheetDialogFragment() {

    lateinit var binding: FragmentActionSheetBinding
    var onConfirmClick: (() -> Unit)? = null
    var onCancelClick: (() -> Unit)? = null
    var showExtras: Boolean = false

    override fun setupViews(savedInstanceState: Bundle?) {
        binding.deleteButton.setOnClickListener {
            onConfirmClick?.invoke()
            dismissAllowingStateLoss()
        }
        // Hides the extra button and its divider line; with showExtras true, the layout's own
        // visibility is kept.
        if (!showExtras) {
            binding.extraButton.visibility = View.GONE
            binding.line1.visibility = View.GONE
        }
        binding.extraButton.setOnClickListener {
            onCancelClick?.invoke()
            dismissAllowingStateLoss()
        }
        binding.dismissButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun computeWindowHeight(window: Window) = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentActionSheetBinding.bind(inflater.inflate(R.layout.dialog_delete_func, container, false))
        return binding.root
    }

    companion object {
        const val NONE = 0
    }
}
