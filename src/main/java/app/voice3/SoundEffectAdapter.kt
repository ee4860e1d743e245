/*
 * Binds sound-effect items into list rows and keeps each row's download and playing display in
 * step with the data. Callers fill the list with submitItems, mark the playing item with
 * selectItem and push playback progress with updateProgress. Each of these calls, like item state
 * changes reported back through onStateChange, becomes a partial refresh carrying a
 * SoundEffectViewPayload. Clicks on a row icon reach SoundEffectListener only after a VIP check.
 * playingPosition and isVip are read by both full and payload binding, so set them before the
 * refresh that should show them.
 */
package app.voice3

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseListAdapter
import app.databinding.SoundEffectItemBinding
import com.ellerix.common.utils.setOnAntiDitherClicker
import com.ellerix.magicmic.data.bean.SoundEffectUIBean

class SoundEffectAdapter :
    BaseListAdapter(), SoundEffectUIBean.OnStateChangeListener {
    /**
     * Backing list, indexed by adapter position; submitItems replaces its contents wholesale.
     */
    val items = ArrayList<SoundEffectUIBean>()

    override fun computeItemCount(): Int {
        return items.size
    }

    companion object {
        /**
         * Payload kinds read in bindPayload: BIND and VIP redraw the download state, SELECT hides
         * the play overlay on rows that lost selection, and PROGRESS moves the overlay.
         */
        internal const val RENDER_TYPE_BIND = 0
        internal const val RENDER_TYPE_SELECT = 1
        internal const val RENDER_TYPE_VIP = 2
        internal const val RENDER_TYPE_PROGRESS = 3
        /**
         * Playing shows the shield view with the given progress, for example 0.4f, and redraws it;
         * not playing turns the play flag off and removes the view from layout.
         */
        private fun applyPlayingState(
            binding: SoundEffectItemBinding, playing: Boolean, progress: Float
        ) {
            if (playing) {
                binding.shieldView.run {
                    visibility = View.VISIBLE
                    setIsPlay(true)
                    this.playingProgress = progress
                    postInvalidate()
                }
            } else {
                binding.shieldView.run {
                    setIsPlay(false)
                    visibility = View.GONE
                }
            }
        }
    }

    var listener: SoundEffectListener? = null

    /**
     * 播放的位置
     */
    var playingPosition = -1
    /**
     * Each attached row of view type 0 gets a delayed empty message whose what is its adapter
     * position, and detaching removes it again.
     */
    private val handler = ProgressHandler(Looper.getMainLooper())

    class ProgressHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    interface SoundEffectListener {
        fun onApply(item: SoundEffectUIBean)
        fun onRemove(item: SoundEffectUIBean)
        fun onPreview(item: SoundEffectUIBean)
        fun onVipRequired(item: SoundEffectUIBean)
        fun onDetach()
    }

    override fun createBinding(
        container: ViewGroup,
        inflater: LayoutInflater,
        viewType: Int
    ): ViewBinding {
        return SoundEffectItemBinding.inflate(inflater, container, false)
    }

    override fun bindItem(binding: ViewBinding, position: Int) {
        if (binding !is SoundEffectItemBinding) return
        // Positions past the list end bind nothing, leaving the row as it was.
        val item = items.getOrNull(position) ?: return
        // 绑定到view
        binding.tvName.text = item.name
        item.icon.show(binding.ivIcon)
        // Each bind replaces the long-click listener, so a recycled row never keeps a previous
        // item's handler.
        binding.ivIcon.setOnLongClickListener(SoundEffectLongClickListener(item, this))
        binding.ivIcon.setOnAntiDitherClicker {
            binding.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // The VIP gate is checked before the state, so a locked item reports onVipRequired
            // whatever its download state is.
            if (item.showVip && !isVip) {//未开通会员
                listener?.onVipRequired(item)
            } else {
                // States 0 and 5 (audio on disk) apply and states 1 and 4 (audio missing) download.
                // Any other state makes the click do nothing.
                when (item.getState()) {
                    0, 5 -> listener?.onApply(item)
                    1, 4 -> listener?.onPreview(item)
                }
            }
        }
        // 绑定状态
        item.setOnStateChangeListener(this)
        bindState(binding, item)
        // 设置选择
        if (position != playingPosition) {
            applyPlayingState(binding, false, 0f)
        }
    }

    /**
     * Applies each payload in turn; because forEach is inline, a bare return on a missing item
     * leaves the whole method and skips any later payloads.
     */
    override fun bindPayload(binding: ViewBinding, position: Int, payloads: List<Any>) {
        if (binding !is SoundEffectItemBinding) return
        payloads.forEach {
            if (it !is SoundEffectViewPayload) return@forEach
            val item: SoundEffectUIBean?
            when (it.type) {
                RENDER_TYPE_BIND -> {
                    item = items.getOrNull(position) ?: return
                    bindState(binding, item)
                }

                RENDER_TYPE_SELECT -> {
                    if (position != playingPosition) {
                        applyPlayingState(binding, false, 0f)
                    }
                }

                RENDER_TYPE_VIP -> {
                    item = items.getOrNull(position) ?: return
                    bindState(binding, item)
                }

                RENDER_TYPE_PROGRESS -> {
                    items.getOrNull(position) ?: return
                    it.extend?.let { ex ->
                        val playing = ex.getOrDefault("playing", false) as Boolean
                        val progress = ex.getOrDefault("progress", 0f) as Float
                        applyPlayingState(binding, playing, progress)
                    }
                }
            }
        }
    }

    /**
     * Read only during binding; changing it alone redraws no row, so a refresh such as a
     * RENDER_TYPE_VIP payload must follow.
     */
    var isVip = false

    private fun bindState(binding: SoundEffectItemBinding, item: SoundEffectUIBean) {
        // The VIP badge shows only for items flagged showVip while the user is not VIP.
        binding.ivVip.visibility = if (item.showVip && !isVip) View.VISIBLE else View.GONE
        when (item.getState()) {
            SoundEffectUIBean.STATE_NORMAL, SoundEffectUIBean.STATE_NO_AUDIO, SoundEffectUIBean.STATE_WAIT_DOWNLOADING, SoundEffectUIBean.STATE_PLAYING -> {
                binding.progressView.visibility = View.GONE
                binding.ivPlayState.visibility = View.GONE
            }

            SoundEffectUIBean.STATE_DOWNLOADING -> {
                binding.progressView.visibility = View.VISIBLE
                binding.ivPlayState.visibility = View.GONE
            }

            SoundEffectUIBean.STATE_DOWNLOAD_ERROR -> {
                // INVISIBLE keeps the progress view's layout space while the play-state icon is
                // shown in error. Any state not listed leaves both views as last set.
                binding.progressView.visibility = View.INVISIBLE
                binding.ivPlayState.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Finds the item by equality, so null or an item not in the list gives -1. Moving from row 2
     * to row 5 refreshes both rows with SELECT: row 2 hides its overlay, while row 5 shows it only
     * once progress arrives.
     */
    fun selectItem(mutable: SoundEffectUIBean?) {
        val lastPosition = playingPosition
        playingPosition = mutable?.let {
            items.indexOfFirst { it == mutable }
        } ?: -1
        if (lastPosition != playingPosition) {
            if (lastPosition >= 0) {
                notifyItemChanged(lastPosition, SoundEffectViewPayload(RENDER_TYPE_SELECT, null))
            }
            if (playingPosition >= 0) {
                notifyItemChanged(playingPosition, SoundEffectViewPayload(RENDER_TYPE_SELECT, null))
            }
        }
    }

    /**
     * Replaces all items and fully refreshes; playingPosition is kept as is, so it now indexes the
     * new list.
     */
    fun submitItems(reset: Boolean, list: List<SoundEffectUIBean>?) {
        items.clear()
        list?.let {
            items.addAll(it)
        }
        if (reset) {
            viewType = RENDER_TYPE_BIND
        }
        notifyDataSetChanged()
    }

    /**
     * Does nothing while no row is selected; otherwise only the selected row gets the progress
     * payload.
     */
    fun updateProgress(progress: Float, playing: Boolean) {
        if (playingPosition >= 0) {
            notifyItemChanged(
                playingPosition, SoundEffectViewPayload(
                    RENDER_TYPE_PROGRESS,
                    mapOf("playing" to playing, "progress" to progress)
                )
            )
        }
    }

    /**
     * indexOf uses equality, and a changed item no longer in the list is ignored.
     */
    override fun onStateChange(item: SoundEffectUIBean) {
        val index = items.indexOf(item)
        if (index != -1) {
            notifyItemChanged(index, SoundEffectViewPayload(RENDER_TYPE_BIND, null))
        }
    }

    override fun onViewAttachedToWindow(holder: BaseListAdapter.BindingViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only view type 0 rows queue a message; adapterPosition can be RecyclerView's NO_POSITION
        // (-1) while a row is being changed.
        if (holder.itemViewType != 0) return
        val position = holder.adapterPosition
        handler.sendEmptyMessageDelayed(position, 500)
    }

    override fun onViewDetachedFromWindow(holder: BaseListAdapter.BindingViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType != 0) return
        val position = holder.adapterPosition
        handler.removeMessages(position)
    }

    /**
     * A retry click is passed on to the listener as onDetach.
     */
    override fun onRetryClick() {
        listener?.onDetach()
    }
}
