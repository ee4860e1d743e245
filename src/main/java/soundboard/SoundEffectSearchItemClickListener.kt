package soundboard

import android.view.View
import com.ellerix.magicmic.ui.soundboard.SoundEffectSearchActivity

class SoundEffectSearchItemClickListener(
    private val adapter: SoundEffectSearchActivity.SoundEffectAdapter,
    private val capturedIndex: Int
) :
    View.OnClickListener {
    /**
     * The item is read from currentList when clicked, not when bound, using the index captured at
     * bind time.
     */
    override fun onClick(v: View) {
        val callback = adapter.onItemClick
        val item: SoundEffectCategoryUIBean = adapter.currentList[capturedIndex]
        callback(
            item, capturedIndex
        )
    }
}
