package soundboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellerix.magicmic.ui.soundboard.SoundEffectSearchActivity

class SoundEffectSearchItemClickListener(
    private val adapter: SoundEffectSearchActivity.SoundEffectAdapter,
    private val holder: RecyclerView.ViewHolder
) :
    View.OnClickListener {
    /**
     * The item and its index are read when clicked, not when bound, so a row that moved since its
     * bind reports where it is now.
     */
    override fun onClick(v: View) {
        val index = holder.bindingAdapterPosition
        if (index == RecyclerView.NO_POSITION) return
        val callback = adapter.onItemClick
        val item: SoundEffectCategoryUIBean = adapter.currentList[index]
        callback(
            item, index
        )
    }
}
