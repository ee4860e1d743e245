/*
 * Shows a cancelable confirmation dialog whose buttons run the caller's callbacks and close the
 * dialog only when a callback returns true.
 */
package ui

import android.content.Context
import app.dialog.ConfirmDialog

object DialogHelper {
    fun showDialog(
        ctx: Context,
        content: String,
        positive: Pair<String, () -> Boolean>,
        secondary: Pair<String, () -> Boolean>?
    ) {
        val dialog = ConfirmDialog(ctx).apply {
            binding.message.text = content
            // The positive pair fills the secondary action slot, and the optional secondary pair
            // fills the primary slot.
            showSecondaryAction(positive.first) { if (positive.second()) dismiss() }
            if (secondary != null) {
                showPrimaryAction(secondary.first) { if (secondary.second()) dismiss() }
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        dialog.show()
    }
}
