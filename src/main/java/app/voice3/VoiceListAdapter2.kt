/*
 * Shows voice items as ProgressPanelBinding rows, plus one trailing TextOnlyBinding row with a
 * clickable retry link whenever the list is non-empty. Each row's overlay views follow its item's
 * state, and selectedIndex controls a highlight. Changes arrive as partial updates: payload 1 for
 * selection and payload 0 for item state, so only visibility is rebound. The adapter registers
 * itself as the state listener of each item it binds. The host learns of refresh requests through
 * listener.
 */
package app.voice3

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.R
import app.base.BaseBindingAdapter
import app.base.BaseBindingHolder
import app.databinding.ProgressPanelBinding
import app.databinding.TextOnlyBinding
import app.route.AppContextHolder
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.colorRes
import com.ellerix.common.utils.spannableBuilder
import com.ellerix.common.utils.stringRes

class VoiceListAdapter2 : BaseBindingAdapter(), NewVoiceUIBean.OnStateChangeListener {
    
    /**
     * onRefresh is called from the clickable text in the trailing row.
     */
    interface VoiceItemListener {
        fun onItemClick(info: NewVoiceUIBean)
        
        fun onItemSelected(info: NewVoiceUIBean, force: Boolean)
        
        fun onItemAction(info: NewVoiceUIBean)
        
        fun onRefresh()
    }
    
    /**
     * Positions here match adapter positions; the trailing row sits at position items.size.
     * Callers that change this list must notify the adapter themselves.
     */
    val items = ArrayList<NewVoiceUIBean>()
    
    var listener: VoiceItemListener? = null
    
    /**
     * Adapter position of the highlighted item, or -1 for none; change it through setSelectedVoice
     * so the old and new rows are refreshed.
     */
    var selectedIndex = -1
    
    override fun createBinding(container: ViewGroup, inflater: LayoutInflater, viewType: Int): ViewBinding {
        // Only the trailing row has type 2; every other type gets the item layout.
        return if (viewType != 2) {
            ProgressPanelBinding.inflate(inflater, container, false)
        } else {
            TextOnlyBinding.inflate(inflater, container, false)
        }
    }
    
    override fun bindItem(binding: ViewBinding, position: Int) {
        if (binding is ProgressPanelBinding) {
            // getOrNull returns null for positions beyond the list, so nothing is bound there.
            items.getOrNull(position)?.let {
                binding.message.text = it.name
                it.icon.show(binding.ivIcon)
                binding.ivIcon.setOnClickListener(VoiceItemClickListener(binding, this, it, position))
                // The adapter becomes this item's listener on each bind, so onStateChange can
                // refresh the row later.
                it.setOnStateChangeListener(this)
                applyStateVisibility(binding, it)
                updateSelectionState(binding, position)
            }
        } else if (binding is TextOnlyBinding) {
            // Without LinkMovementMethod, the clickable span would not receive taps.
            binding.root.movementMethod = LinkMovementMethod.getInstance()
            binding.root.text = AppContextHolder.context.run {
                spannableBuilder(stringRes(R.string.voice_list_empty)) {
                    applyClickableUnderlineText(
                        displayText = stringRes(R.string.voice_list_try_again),
                        color = colorRes(R.color.c_20D0FF),
                        action = { listener?.onRefresh() }
                    )
                }
            }
        }
    }
    
    /**
     * An empty payload list falls back to a full bind through bindItem. Payload 1 refreshes only
     * the highlight, while 0 or 2 also reapply state visibility.
     */
    override fun onBindViewHolder(holder: BaseBindingHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                when (payload) {
                    1 -> {
                        val binding = holder.binding
                        if (binding is ProgressPanelBinding) {
                            updateSelectionState(binding, position)
                        }
                    }
                    0, 2 -> {
                        // This return leaves onBindViewHolder entirely, so any remaining payloads
                        // for this position are skipped.
                        val data = items.getOrNull(position) ?: return
                        val binding = holder.binding
                        if (binding is ProgressPanelBinding) {
                            applyStateVisibility(binding, data)
                            updateSelectionState(binding, position)
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    
    /**
     * This must run after applyStateVisibility, which shows firstIcon for VIP items; only then
     * does a selected VIP row end with firstIcon hidden. index must lie within items, or
     * items[index] throws.
     */
    fun updateSelectionState(binding: ProgressPanelBinding, index: Int) {
        if (selectedIndex == index) {
            binding.shadow.visibility = View.VISIBLE
            if (items[index].showVip) {
                binding.firstIcon.visibility = View.GONE
            }
        } else {
            binding.shadow.visibility = View.INVISIBLE
            if (items[index].showVip) {
                binding.firstIcon.visibility = View.VISIBLE
            }
        }
    }
    
    fun setSelectedVoice(info: NewVoiceUIBean?) {
        val oldIndex = selectedIndex
        // Matching is by voice id, so another instance with the same id still selects the row; an
        // unknown id gives -1 and clears the highlight.
        selectedIndex = if (info == null) -1 else items.indexOfFirst {
            it.voice.id == info.voice.id
        }
        // Example: selection moves from 2 to 5, so rows 2 and 5 get payload 1; if both are equal,
        // nothing is notified.
        if (oldIndex != selectedIndex) {
            if (oldIndex >= 0) {
                notifyItemChanged(oldIndex, 1)
            }
            if (selectedIndex >= 0) {
                notifyItemChanged(selectedIndex, 1)
            }
        }
    }
    
    override fun getItemCount(): Int {
        // Example: 3 items give 4 rows, with positions 0 to 2 as items and 3 as the text row; an
        // empty list gives 0 rows, so no text row either.
        return if (items.isEmpty()) 0 else items.size + 1
    }
    
    override fun getItemViewType(position: Int): Int {
        // position > 0 keeps position 0 an item row. With one item, the count is 2 and position 1
        // is type 2.
        return if (position > 0 && position == itemCount - 1) 2 else 0
    }
    
    override fun onStateChange(item: NewVoiceUIBean) {
        // indexOf compares with equals; an item no longer in the list is ignored.
        val index = items.indexOf(item)
        if (index != -1) {
            notifyItemChanged(index, 0)
        }
    }
    
    companion object {
        @JvmStatic
        fun applyStateVisibility(binding: ProgressPanelBinding, item: NewVoiceUIBean) {
            with(binding) {
                firstIcon.visibility = if (item.showVip) View.VISIBLE else View.GONE
                when (item.getState()) {
                    NewVoiceUIBean.STATE_NORMAL, NewVoiceUIBean.STATE_NO_AUDIO -> {
                        backdrop.visibility = View.GONE
                        secondIcon.visibility = View.GONE
                        progress.visibility = View.GONE
                        animation.visibility = View.GONE
                        icon.visibility = View.GONE
                    }
                    NewVoiceUIBean.STATE_DOWNLOADING -> {
                        backdrop.visibility = View.VISIBLE
                        secondIcon.visibility = View.GONE
                        progress.visibility = View.VISIBLE
                        animation.visibility = View.GONE
                        icon.visibility = View.GONE
                    }
                    NewVoiceUIBean.STATE_DOWNLOAD_ERROR -> {
                        backdrop.visibility = View.VISIBLE
                        secondIcon.visibility = View.GONE
                        progress.visibility = View.INVISIBLE
                        animation.visibility = View.GONE
                        icon.visibility = View.VISIBLE
                    }
                    NewVoiceUIBean.STATE_WAIT_DOWNLOADING -> {
                        backdrop.visibility = View.VISIBLE
                        secondIcon.visibility = View.VISIBLE
                        progress.visibility = View.GONE
                        animation.visibility = View.GONE
                        icon.visibility = View.GONE
                    }
                    NewVoiceUIBean.STATE_PLAYING -> {
                        firstIcon.visibility = View.GONE
                        backdrop.visibility = View.VISIBLE
                        secondIcon.visibility = View.GONE
                        progress.visibility = View.GONE
                        animation.visibility = View.VISIBLE
                        icon.visibility = View.GONE
                    }
                }
                if (item.showVip) {
                    firstIcon.visibility = View.VISIBLE
                }
            }
        }
    }
}
