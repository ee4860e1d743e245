/*
 * Shows background-music items in a RecyclerView, each with a name, an icon, a selection marker
 * and an animated playing indicator. A full bind sets every view, while an update with a payload
 * refreshes only the two indicators, so the selection can move without reloading icons. Callers
 * set playingPosition and then notify the old and new rows with a payload. Taps on an icon pass
 * that row's item to itemClickListener.
 */
package app.voice4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingAdapter
import app.base.BaseBindingHolder
import app.route.AppContextHolder
import app.ui.binding.SoundEditItemBinding
import com.bumptech.glide.Glide
import com.ellerix.lib_player.R

class BgmAdapter : BaseBindingAdapter() {
    val items = ArrayList<BGMItem>()
    /**
     * -1 marks no row; any index outside items also leaves every marker hidden.
     */
    var playingPosition = -1
    var itemClickListener: OnBgmItemClickListener? = null
    /**
     * Resolved once from the application context and applied to every icon on each full bind.
     */
    val padding = AppContextHolder.get().resources.getDimensionPixelSize(com.ellerix.common.R.dimen.dp_16)

    interface OnBgmItemClickListener {
        fun onItemClick(item: BGMItem)
    }

    override fun createBinding(parent: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding {
        return SoundEditItemBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        if (binding is SoundEditItemBinding) {
            // getOrNull leaves the row untouched when position is past the end of items.
            items.getOrNull(position)?.let { item ->
                binding.nameText.text = item.name
                item.icon.show(binding.ivIcon)
                // The marker is chosen by index, not by item, so it must be kept in step with
                // items by whoever sets playingPosition.
                binding.selectIcon.visibility = if (position == playingPosition) View.VISIBLE else View.GONE
                // the playing animation is shown only for items in state 5
                binding.playingIcon.visibility = if (item.state == 5) View.VISIBLE else View.GONE
                // Set again on each bind so the click reports the item now in this row; with no
                // listener the tap does nothing.
                binding.ivIcon.setOnClickListener {
                    itemClickListener?.onItemClick(item)
                }
                binding.ivIcon.setPadding(padding, padding, padding, padding)
                // The GIF is loaded on every full bind, even while playingIcon is hidden.
                Glide.with(binding.root.context).load(R.drawable.gif_voice_playing).into(binding.playingIcon)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list only refreshes the indicators; payload values are never read,
        // and the same update runs once per entry.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                val binding = holder.binding
                if (binding is SoundEditItemBinding) {
                    items.getOrNull(position)?.let { item ->
                        binding.selectIcon.visibility = if (position == playingPosition) View.VISIBLE else View.GONE
                        binding.playingIcon.visibility = if (item.state == 5) View.VISIBLE else View.GONE
                    }
                }
            }
        } else {
            // An empty payload list falls back to the base class's full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
