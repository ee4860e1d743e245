/*
 * Provides a centered dialog whose view binding is inflated at construction, so callers can
 * configure its buttons before show. onCreate then sizes the window and attaches the bound layout.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.databinding.DialogConfirmBinding

class ConfirmDialog(context: Context): Dialog(context, R.style.CommonDialog) {

    val binding = DialogConfirmBinding.bind(layoutInflater.inflate(R.layout.dialog_common2,
        null))


    fun showPrimaryAction(actionText: String, block: (ConfirmDialog)->Unit) {
        // The primary button and its divider are made visible only here, so a dialog without this
        // call keeps whatever visibility the layout gives them.
        binding.primaryButton.visibility = View.VISIBLE
        binding.buttonDivider.visibility = View.VISIBLE
        binding.primaryButton.apply {
            text = actionText
            // Neither action listener dismisses the dialog; the block receives it and must dismiss
            // it itself.
            setOnClickListener {
                block(this@ConfirmDialog)
            }
        }
    }


    fun showSecondaryAction(actionText: String, block: (ConfirmDialog)->Unit) {
        binding.secondaryButton.text = actionText
        binding.secondaryButton.setOnClickListener {
            block(this)
        }

    }



    companion object {

        const val NONE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        setContentView(binding.root)
    }

}
