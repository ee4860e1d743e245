/*
 * Handles a click according to an integer kind chosen at construction, and casts the two untyped
 * arguments to the types that kind expects. Kind 0 runs a receiver lambda on a CommonDialog. Kinds
 * 1 and 2 pass a bean to an adapter callback. Any other kind clicks a holder's item view again.
 */
package app.ui.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.voice4.VoiceListAdapter
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import com.ellerix.magicmic.ui.soundboard.SoundboardViewModel

internal class ActionClickListener(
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

            // The adapter's listener is nullable, so when none is set the click is dropped.
            1 -> {
                (first as VoiceListAdapter).listener?.onItemClick(second as NewVoiceUIBean)
            }

            2 -> {
                val adapter = first as SoundEffectEditActivity.SoundEffectAdapter
                val data = second as SoundboardViewModel.ThumbnailUIBean
                adapter.onItemCLick.invoke(data)
            }

            else -> {
                // Any kind above 2 runs the banner item's own click handling (BannerAdapter's
                // listener for that holder).
                (second as RecyclerView.ViewHolder).itemView.performClick()
            }
        }
    }
}
