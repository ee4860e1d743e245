/*
 * Handles a click by kind. Kind 0 runs a receiver lambda on a CommonDialog, kind 1 asks a
 * RecordListAdapter's listener to delete a record, kind 2 confirms the category selected in a
 * SoundEffectPickerDialog, and any other kind passes a category bean to a CategoryAdapter's
 * onClick.
 */
package app.ui.banner

import android.view.View
import app.feedback.RecordViewModel
import app.ui.adapter.RecordListAdapter
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import soundboard.ui.SoundboardDialogFragment
import soundboard.ui.SoundEffectPickerDialog

internal class CategoryClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = first as CommonDialog.() -> Unit
                val dialog = second as CommonDialog
                dialog.action()
            }

            1 -> {
                val adapter = first as RecordListAdapter
                val record = second as RecordViewModel.UIRecordBean
                adapter.listener?.onDelete(record)
            }

            2 -> {
                val dialog = first as SoundEffectPickerDialog
                @Suppress("UNCHECKED_CAST")
                val confirm =
                    second as SoundEffectPickerDialog.(SoundEffectCategoryBean?) -> Unit
                val selected = dialog.selectedCategory
                // The selection is valid only when it is non-null and its name has a
                // non-whitespace character. With no selection or a name such as "  ", the dialog
                // is dismissed instead of calling confirm.
                val valid = selected?.name?.isNotBlank() == true
                if (valid) {
                    dialog.confirm(selected)
                } else {
                    dialog.dismiss()
                }
            }

            else -> {
                val adapter = first as SoundboardDialogFragment.CategoryAdapter
                val entry = second as SoundEffectCategoryBean
                adapter.onClick.invoke(entry)
            }
        }
    }
}
