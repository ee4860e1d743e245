/*
 * Routes a click by type: 0 treats target and payload as RecordListAdapter and UIRecordBean and
 * calls the listener's onRename, and any other value treats them as ManageCategoryAdapter and
 * SoundEffectCategoryBean and calls its onClick. A target or payload that doesn't match the type
 * throws ClassCastException when the view is clicked.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feedback.RecordViewModel
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import soundboard.ui.SoundboardDialogFragment

internal class DualClickListener(val target: RecyclerView.Adapter<*>, val payload: Any, val type: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                target as RecordListAdapter
                payload as RecordViewModel.UIRecordBean
                target.listener?.onRename(payload)
            }
            else -> {
                target as SoundboardDialogFragment.ManageCategoryAdapter
                payload as SoundEffectCategoryBean
                target.onClick(payload)
            }
        }
    }
}
