/*
 * Routes a click by type: 0 calls onPlay on RecordListAdapter's listener with a UIRecordBean, 1
 * calls onEditCategory on ManageCategoryAdapter with a SoundEffectCategoryBean, and any other
 * value invokes ActionAdapter's onItemClick with an ActionFuncItem. Target and payload must match
 * the type or the casts throw on click, and a null listener or onItemClick turns the tap into a
 * no-op.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feedback.RecordViewModel
import app.function.adapter.ActionAdapter
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.pc_controller.bean.ActionFuncItem
import soundboard.ui.SoundboardDialogFragment

internal class TriClickListener(val target: RecyclerView.Adapter<*>, val payload: Any, val type: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                target as RecordListAdapter
                payload as RecordViewModel.UIRecordBean
                target.listener?.onPlay(payload)
            }
            1 -> {
                target as SoundboardDialogFragment.ManageCategoryAdapter
                payload as SoundEffectCategoryBean
                target.onEditCategory(payload)
            }
            else -> {
                target as ActionAdapter
                payload as ActionFuncItem
                target.onItemClick?.invoke(payload)
            }
        }
    }
}
