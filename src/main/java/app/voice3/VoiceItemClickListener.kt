/*
 * Gives haptic feedback on a voice item click, then routes the item to the adapter's optional
 * listener according to its VIP flag and state.
 */
package app.voice3

import android.view.HapticFeedbackConstants
import android.view.View
import app.databinding.ProgressPanelBinding
import com.ellerix.common.data.bean.NewVoiceUIBean

/** Forwards clicks on a voice item to the adapter's listener. */
class VoiceItemClickListener(
    private val binding: androidx.viewbinding.ViewBinding,
    private val adapter: VoiceListAdapter2,
    private val item: NewVoiceUIBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (binding as ProgressPanelBinding).root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        val listener = adapter.listener
        // VIP items go to onItemAction whatever their state.
        if (item.showVip) {
            listener?.onItemAction(item)
            return
        }
        when (item.getState()) {
            // The flag is true when this item is the adapter's current selection; states other
            // than 0, 1, 4 and 5 do nothing.
            0, 5 -> listener?.onItemSelected(item, position == adapter.selectedIndex)
            1, 4 -> listener?.onItemClick(item)
        }
    }
}
