/*
 * Binds a voice list whose first row is an add button and whose later rows each show one voice,
 * offset by one from items. A full bind sets the icon, name, selection mark, VIP badge and playing
 * animation. A partial bind uses an integer payload to refresh only one of the last three. Each
 * bound voice reports its state changes back here, and only that row's animation is redrawn.
 */
package app.voice3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.viewbinding.ViewBinding
import com.ellerix.common.data.bean.NewVoiceUIBean
import app.base.BaseBindingAdapter
import app.base.BaseBindingHolder
import app.databinding.ConstraintHolderBinding
import app.databinding.ItemVoiceBinding

class VoiceListAdapter : BaseBindingAdapter(), NewVoiceUIBean.OnStateChangeListener {

    /**
     * Row n for n ≥ 1 shows items[n - 1], so with three voices rows 1 to 3 show items 0 to 2.
     */
    val items = ArrayList<NewVoiceUIBean>()
    /**
     * Compared with adapter positions rather than item indices, so it already counts the add row;
     * -1 marks no selected row.
     */
    var selectedPosition = -1

    var listener: OnVoiceItemActionListener? = null

    /**
     * Always items.size + 1, because an empty list also gives 1, the lone add row.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size + 1

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            else -> 1
        }
    }

    override fun createBinding(
        parent: ViewGroup,
        inflater: LayoutInflater,
        viewType: Int
    ): ViewBinding {
        if (viewType == 0) {
            val holderBinding = ConstraintHolderBinding.inflate(inflater, parent, false)
            return holderBinding
        }
        return ItemVoiceBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: ViewBinding,
        position: Int
    ) {
        if (binding is ConstraintHolderBinding) {
            binding.root.setOnClickListener {
                listener?.onAddClick()
            }
        } else if (binding is ItemVoiceBinding) {
            // Position 2 reads items[1]; a position past the list returns early and leaves the row
            // as it was.
            val voiceBean = items.getOrNull(position - 1) ?: return
            voiceBean.icon.show(binding.ivIcon)
            binding.ivIcon.setOnClickListener {
                listener?.onItemClick(voiceBean)
            }
            binding.tvName.text = voiceBean.name
            voiceBean.setOnStateChangeListener(this)
            binding.ivSelected.visibility =
                if (position == selectedPosition) View.VISIBLE else View.GONE
            binding.ivVip.visibility = if (voiceBean.showVip) View.VISIBLE else View.GONE
            if (voiceBean.getState() == NewVoiceUIBean.STATE_PLAYING) {
                binding.lottieLoading.visibility = View.VISIBLE
            } else {
                binding.lottieLoading.visibility = View.GONE
            }
            // A new listener on each bind captures this row's voice, so a recycled view reports
            // the voice it was last bound to.
            binding.ivIcon.setOnLongClickListener(
                VoiceItemLongClickListener(
                    this,
                    voiceBean,
                    binding
                )
            )
        }
    }

    /**
     * Turns an item index into its row by adding one for the add row and sends payload 0, so only
     * the playing animation is rebound; items not in the list are ignored.
     */
    override fun onStateChange(item: NewVoiceUIBean) {
        val index = items.indexOf(item)
        if (index >= 0) {
            notifyItemChanged(index + 1,0)
        }
    }

    interface OnVoiceItemActionListener {
        fun onItemEdit(item: NewVoiceUIBean)
        fun onIconLongClick(view: ImageFilterView, item: NewVoiceUIBean)
        fun onAddClick()
        fun onItemClick(item: NewVoiceUIBean)
    }

    override fun onBindViewHolder(
        holder: BaseBindingHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the base adapter does a full bind; otherwise each payload updates one
        // view: 1 the selection mark, 2 the VIP badge, 0 the playing animation.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val binding = holder.binding
            // The add row has none of these views, so payloads for it are dropped.
            if (binding !is ItemVoiceBinding) return
            payloads.forEach {
                if (it == 1) {
                    binding.ivSelected.visibility =
                        if (position == selectedPosition) View.VISIBLE else View.GONE
                }else if (it ==2){
                    // return@forEach skips only this payload, and later payloads in the list are
                    // still applied.
                    val voiceBean = items.getOrNull(position - 1) ?: return@forEach
                    binding.ivVip.visibility = if (voiceBean.showVip) View.VISIBLE else View.GONE
                }else if (it ==0){
                    val voiceBean = items.getOrNull(position - 1) ?: return@forEach
                    if (voiceBean.getState() == NewVoiceUIBean.STATE_PLAYING) {
                        binding.lottieLoading.visibility = View.VISIBLE
                    } else {
                        binding.lottieLoading.visibility = View.GONE
                    }
                }
            }
        }
    }
}
