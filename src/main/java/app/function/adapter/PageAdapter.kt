/*
 * Shows pages of function slots in a RecyclerView, where each page is a scrollable grid of twelve
 * slot views laid out three per row by a ConstraintLayout Flow. onBindViewHolder binds a whole
 * page, while updateSlot changes one slot's entity and sends a ChildUpdatePayload so only that
 * slot is bound again. bindSlot does all slot drawing and sets slot click and long click listeners
 * that report to listener. inEditMode changes how badges are drawn.
 */
package app.function.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.FuncSlotBinding
import app.quavatro.PageCache
import app.route.AppContextHolder
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.QuavaTroItem
import com.ellerix.pc_controller.bean.FuncSlotItem
import com.ellerix.pc_controller.bean.IFunc

class PageAdapter(handler: PageCache) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken from handler.pageItems once at construction; every page lookup below reads this list.
     */
    val pages: MutableList<QuavaTroItem> = handler.pageItems
    /**
     * Inset applied around icons of folders and type 1 items.
     */
    val slotPadding = AppContextHolder.context().resources
        .getDimensionPixelSize(R.dimen.slot_padding)
    var listener: Listener? = null
    var pageCountListener: PageCountListener? = null

    /**
     * Read in bindSlot when badges are drawn; setting it does not redraw anything by itself, and
     * slots show the new value on their next bind.
     */
    @Volatile
    var inEditMode = false

    companion object {
        /**
         * Collects the names of all folder entities, page by page and slot by slot, keeping
         * duplicates; it returns an empty list when there are none.
         */
        fun folderNames(adapter: PageAdapter): ArrayList<String> {
            val list = ArrayList<String>()
            for (page in adapter.pages) {
                for (slot in page.funcSlotList) {
                    val entity = slot.entity
                    if (entity is FuncFolder) {
                        list.add(entity.name)
                    }
                }
            }
            return list
        }
    }

    /**
     * The level decides how much is drawn: 0 redraws the whole slot, 2 only reloads the icon and
     * returns, and any other value skips the when and updates only the state and condition badges.
     * For example, level 1 changes just stateBadge and conditionBadge.
     */
    fun bindSlot(
        pageItem: QuavaTroItem,
        index: Int,
        binding: FuncSlotBinding,
        slotItem: FuncSlotItem,
        level: Int,
    ) {
        val entity = slotItem.entity
        when (level) {
            0 -> {
                // Slot views are recycled, so each branch sets the name, padding, background, icon
                // and both badges, or values from the slot drawn earlier would stay.
                if (entity == null) {
                    binding.name.text = ""
                    binding.ivIcon.setPadding(0, 0, 0, 0)
                    binding.ivIcon.setBackgroundColor(0xFFFFFF)
                    binding.ivIcon.setImageResource(R.drawable.slot_empty_icon)
                    binding.newBadge.visibility = View.INVISIBLE
                    binding.subTypeBadge.visibility = View.INVISIBLE
                } else {
                    binding.name.text = entity.name
                    // Folders and type 1 items get the slotPadding inset; everything else draws
                    // edge to edge.
                    if (entity is FuncFolder || (entity is FuncItem && entity.type == 1)) {
                        binding.ivIcon.setPadding(
                            slotPadding,
                            slotPadding,
                            slotPadding,
                            slotPadding
                        )
                    } else {
                        binding.ivIcon.setPadding(0, 0, 0, 0)
                    }
                    // Only FuncItem has new and subType badges; any other entity uses a fixed
                    // background and shows the new badge only when it is a FuncCategory with new
                    // set.
                    if (entity is FuncItem) {
                        if (entity.type == 1) {
                            binding.ivIcon.setBackgroundResource(R.drawable.mailbox_icon_bg)
                        } else {
                            binding.ivIcon.setBackgroundColor(0xFFFFFFFF.toInt())
                        }
                        binding.newBadge.visibility = if (entity.new) View.VISIBLE else View.INVISIBLE
                        binding.subTypeBadge.visibility =
                            if (entity.subType == 1) View.VISIBLE else View.INVISIBLE
                    } else {
                        binding.ivIcon.setBackgroundColor(0xFF8559FF.toInt())
                        binding.newBadge.visibility =
                            if ((entity as? FuncCategory)?.new == true) View.VISIBLE else View.INVISIBLE
                        binding.subTypeBadge.visibility = View.INVISIBLE
                    }
                    entity.icon().show(binding.ivIcon)
                }

                // The listeners are created again on each full bind, so they keep the current
                // page, slot and position.
                binding.root.setOnClickListener(
                    SlotClickListener(
                        position = index,
                        pageItem = pageItem,
                        slotItem = slotItem,
                        adapter = this
                    )
                )
                binding.root.setOnLongClickListener(
                    SlotLongClickListener(
                        position = index,
                        pageItem = pageItem,
                        slotItem = slotItem,
                        adapter = this
                    )
                )
            }

            // Icon-only refresh: the listeners, name and badges stay as they were, and an empty
            // slot is left unchanged.
            2 -> {
                entity?.icon()?.show(binding.ivIcon)
                return
            }
        }
        // GONE removes the state badge from layout, whereas the other badges use INVISIBLE and
        // keep their space.
        binding.stateBadge.visibility =
            if (slotItem.entity?.state == 1) View.VISIBLE else View.GONE

        // The condition badge is hidden while inEditMode is true, even for a type 2 condition.
        binding.conditionBadge.visibility =
            if (!inEditMode && entity is FuncItem && entity.condition == 2)
                View.VISIBLE else View.INVISIBLE
    }

    /**
     * Out-of-range page or slot indices are ignored without any notification. For example,
     * updateSlot(1, 4, f) sets the entity and sends ChildUpdatePayload(0, [4]), so only slot 4 of
     * page 1 is redrawn in full.
     */
    fun updateSlot(pageIndex: Int, slotIndex: Int, func: IFunc?) {
        val page = pages.getOrNull(pageIndex)
        val slot = page?.funcSlotList?.getOrNull(slotIndex)
        if (slot != null) {
            slot.entity = func
            notifyItemChanged(pageIndex, ChildUpdatePayload(0, listOf(slotIndex)))
        }
    }

    override fun getItemCount(): Int {
        return pages.size
    }


    data class ChildUpdatePayload(val level: Int, val indexList: List<Int>)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        /**
         * Every holder is created by onCreateViewHolder as a PageViewHolder, so this cast holds.
         */
        holder as PageViewHolder
        val page = pages.getOrNull(position)
        page?.let {
            // Only slots that have a matching binding among the twelve are drawn; extra slots are
            // skipped, and bindings with no slot keep their earlier content.
            page.funcSlotList.forEachIndexed { index, slot ->
                val binding = holder.slotBindings.getOrNull(index)
                if (binding != null) {
                    bindSlot(page, index, binding, slot, 0)
                }
            }
        }
    }

    /**
     * The page root is a full-size NestedScrollView; PageViewHolder builds the slot grid inside
     * it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val scrollView = NestedScrollView(parent.context).apply {
            isFillViewport = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return PageViewHolder(scrollView)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder as PageViewHolder
        // With no payload, RecyclerView's default forwards to the two-argument onBindViewHolder,
        // which draws the whole page.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payload binds index pages and slots directly, so each index must exist both in
            // funcSlotList and among the twelve bindings, or this throws.
            val page = pages[position]
            payloads.forEach {
                if (it is ChildUpdatePayload) {
                    // Payloads sent before the bind may arrive together; each one is applied in
                    // order, and payloads of any other type are ignored.
                    it.indexList.forEach { i ->
                        bindSlot(
                            page, i,
                            holder.slotBindings[i], page.funcSlotList[i], it.level
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the grid once per holder: a ConstraintLayout inside the scroll view holds a Flow and
     * twelve inflated slot views.
     */
    class PageViewHolder(scrollView: NestedScrollView) : RecyclerView.ViewHolder(scrollView) {
        val slotBindings: ArrayList<FuncSlotBinding>
        val flow: Flow

        init {
            val context = scrollView.context
            val constraintLayout = ConstraintLayout(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            }
            scrollView.addView(constraintLayout)

            val gap = context.resources.getDimensionPixelSize(R.dimen.slot_gap)
            flow = Flow(context).apply {
                // At most three slots per row, so twelve slots fill four rows.
                setMaxElementsWrap(3)
                setHorizontalStyle(Flow.CHAIN_SPREAD)
                setVerticalStyle(Flow.CHAIN_SPREAD)
                setWrapMode(Flow.WRAP_ALIGNED)
                setHorizontalGap(gap)
                setVerticalGap(gap)
            }
            val slotIds = ArrayList<Int>()
            constraintLayout.addView(flow, ViewGroup.LayoutParams(-1, -1))
            slotBindings = ArrayList<FuncSlotBinding>(12).apply {
                for (i in 0..<12) {
                    val binding = FuncSlotBinding.inflate(LayoutInflater.from(context))
                    // Flow places views by id, so each slot root needs a unique generated id.
                    val view = binding.root.apply { id = View.generateViewId() }
                    constraintLayout.addView(view)
                    slotIds.add(view.id)
                    add(binding)
                }
            }
            // Set after all twelve views are added so the Flow refers to views already in the
            // layout.
            flow.referencedIds = slotIds.toIntArray()
        }
    }

    interface PageCountListener {
        fun onPageCountChanged(count: Int)
    }

    interface Listener {
        fun onSlotClick(pageIndex: Int, slotIndex: Int, entity: IFunc?)
        /**
         * The entity cannot be null here because SlotLongClickListener only calls this for a slot
         * with an entity.
         */
        fun onSlotLongClick(pageIndex: Int, slotIndex: Int, entity: IFunc)
        fun onPageSelected(pageIndex: Int)
    }

}
