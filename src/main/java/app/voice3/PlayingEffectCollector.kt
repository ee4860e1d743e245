/*
 * Mirrors the playing effect in the UI. The adapter selects it, and its icon is drawn into ivStop.
 * The overlay is visible while the effect is non-null and becomes INVISIBLE, still taking layout
 * space, when it is null.
 */
package app.voice3

import android.view.View
import com.ellerix.magicmic.data.bean.SoundEffectUIBean

class PlayingEffectCollector(private val fragment: SoundboardFragment) {
    suspend fun handle(item: SoundEffectUIBean?) {
        fragment.adapter.selectItem(item)
        item?.icon?.show(fragment.binding.ivStop)
        if (item != null) {
            fragment.binding.playingOverlay.visibility = View.VISIBLE
        } else {
            fragment.binding.playingOverlay.visibility = View.INVISIBLE
        }
    }
}
