/*
 * Forwards a long press on a voice row to the adapter's listener, passing the row's icon view and
 * its voice item.
 */
package app.voice3

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ellerix.common.data.bean.NewVoiceUIBean
import app.databinding.ItemVoiceBinding

class VoiceItemLongClickListener(
    private val adapter: VoiceListAdapter,
    private val item: NewVoiceUIBean,
    private val binding: ViewBinding
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // The cast holds because the adapter attaches this only to ItemVoiceBinding rows; with no
        // listener set, the press is still consumed.
        adapter.listener?.onIconLongClick((binding as ItemVoiceBinding).ivIcon, item)
        return true
    }
}
