/*
 * Binds voices to SoundEditItemBinding rows with a name, icon, VIP badge, selection mark and
 * playing animation. A full bind sets every view and the click listener, while TAG_STATUS or
 * TAG_VIP payloads refresh only the selection and playing icons or only the badge. Callers change
 * voices or selectedIndex, then notify the affected rows.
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
import com.ellerix.common.R
import com.ellerix.common.data.bean.NewVoiceUIBean

class VoiceListAdapter : app.base.BaseBindingAdapter() {

    interface OnItemClickListener {
        fun onItemClick(voice: NewVoiceUIBean)
    }

    val voices: ArrayList<NewVoiceUIBean> = arrayListOf()
    var listener: OnItemClickListener? = null

    /**
     * -1 means no row is selected; a new selection only shows once both the old and new rows are
     * notified, for example with TAG_STATUS.
     */
    var selectedIndex: Int = -1

    /**
     * Read once at construction, so the app context must be set up before the adapter is created.
     */
    val padding = AppContextHolder.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_16)

    var autoSelect = true

    override fun createBinding(
        parent: ViewGroup,
        inflater: LayoutInflater,
        viewType: Int,
    ): ViewBinding {
        val binding = SoundEditItemBinding.inflate(inflater, parent)
        return binding
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        if (binding is SoundEditItemBinding) {


            // A position outside voices binds nothing and leaves the row's previous content.
            voices.getOrNull(position)?.let { item ->
                binding.nameText.text = item.name
                val iconView = binding.ivIcon
                item.icon.show(iconView)
                updateStatus(binding, position, item)
                binding.vipIcon.visibility = if (item.showVip) View.VISIBLE else View.GONE
                // Voices of type 0 get the dp_16 padding on every side; other types fill the icon
                // edge to edge.
                if (item.voice.type == 0) {
                    iconView.setPadding(padding, padding, padding, padding)
                } else {
                    iconView.setPadding(0, 0, 0, 0)
                }

                // Set again on each full bind, so a click reports the item now in this row.
                iconView.setOnClickListener {
                    listener?.onItemClick(item)
                }

                Glide.with(binding.root.context).load(com.ellerix.lib_player.R.drawable.gif_voice_playing).into(binding.playingIcon)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads are applied in turn, and tags other than TAG_STATUS and TAG_VIP are ignored.
        // With no payloads, the row gets a full bind through the base class.
        if (payloads.isNotEmpty()) {
            for(tag in payloads) {
                val binding = holder.binding
                if (binding is SoundEditItemBinding) {
                    when(tag) {
                        TAG_STATUS -> {
                            voices.getOrNull(position)?.let { item ->
                                updateStatus(binding, position, item)
                            }
                        }
                        TAG_VIP -> {
                            voices.getOrNull(position)?.let { item ->
                                binding.vipIcon.visibility = if (item.showVip) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun updateStatus(
        binding: SoundEditItemBinding,
        position: Int,
        item: NewVoiceUIBean,
    ) {
        // For example, with selectedIndex 2, only row 2 shows the select mark.
        binding.selectIcon.visibility = if (position == selectedIndex) View.VISIBLE else View.GONE

        binding.playingIcon.visibility = if (item.getState() == NewVoiceUIBean.STATE_PLAYING) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return voices.size
    }

    companion object {
        const val TAG_STATUS = 0
        const val TAG_VIP = 1
    }
}
