/*
 * Shows a confirmation bottom sheet and passes the user's choice to two callbacks that the caller
 * assigns. The button runs onConfirm. The header icon and a system cancel, such as back, both run
 * onCancelCallback. Taps outside the sheet do not close it, and the click listeners do not dismiss
 * it themselves.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.databinding.DialogActionBinding

class ConfirmDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        const val defaultCode = 0
    }

    /**
     * lateinit, so reading it before createContentView assigns it throws.
     */
    lateinit var binding: DialogActionBinding

    /**
     * Assign before the sheet is shown; while null, the click does nothing.
     */
    var onConfirm: (() -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    override fun setupViews(savedInstanceState: Bundle?) {

        binding.button.setOnClickListener { onConfirm?.invoke() }
        binding.item.icon.setOnClickListener { onCancelCallback?.invoke() }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs after the base handling, so a cancel reaches the caller the same way as an icon
        // tap.
        onCancelCallback?.invoke()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {

        val root = inflater.inflate(R.layout.dialog_scan_guide, container, false)

        binding = DialogActionBinding.bind(root)

        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
        }
    }
}
