/*
 * A long press on a type-2 effect asks the adapter's listener to remove it and consumes the press,
 * even when no listener is set.
 */
package app.voice3

import android.view.View
import com.ellerix.magicmic.data.bean.SoundEffectUIBean

internal class SoundEffectLongClickListener(
    private val data: SoundEffectUIBean,
    private val adapter: SoundEffectAdapter
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (data.soundEffect.type == 2) {
            adapter.listener?.onRemove(data)
            return true
        }
        return false
    }
}
