/*
 * A ConstraintLayout that builds one inflated slot per FuncSlotItem at construction and arranges
 * them with a Flow helper, at most three per row. Each slot's icon, name, badges and overlays come
 * from its entity. Construction wires a SlotClickListener to each icon for taps and a
 * FuncSlotClickListener for long presses, and both get the slot index and this grid. Callers can
 * refresh a slot by passing an entry of childViews back to bindItem. updateBadge reads editing, so
 * changing editing shows only after bindItem or updateBadge runs again.
 */
package com.ellerix.pc_controller.ui.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import click.SlotClickListener
import com.ellerix.magicmic.R
import com.ellerix.pc_controller.bean.FuncCategory
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.FuncSlotItem
import com.ellerix.pc_controller.bean.IFunc
import app.databinding.FuncSlotBinding
import app.ui.func.FuncSlotClickListener

/**
 * The only constructor takes an item list, so this view cannot be inflated from XML. The lint
 * check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class FuncGridView(
    context: Context,
    val itemList: List<FuncSlotItem>
) : ConstraintLayout(context) {
    /**
     * Both handler properties are only stored in this class. Nothing shown here invokes them.
     */
    var itemClickListener: ((IFunc?, Int) -> Unit)? = null
    var itemLongClickListener: ((IFunc, Int) -> Unit)? = null
    /**
     * Applied only to icons of FuncItem entities with type 1. Every other icon gets zero padding.
     */
    val iconPadding = context.resources.getDimensionPixelSize(R.dimen.func_slot_item_padding)
    /**
     * Rows hold at most three slots and columns line up across rows. For example, 7 items lay out
     * as rows of 3, 3 and 1.
     */
    val flow = Flow(context).apply {
        val space = resources.getDimensionPixelSize(R.dimen.main_func_view_func_space)
        setMaxElementsWrap(3)
        setHorizontalStyle(Flow.CHAIN_SPREAD)
        setVerticalStyle(Flow.CHAIN_SPREAD)
        setWrapMode(Flow.WRAP_ALIGNED)
        setHorizontalGap(space)
        setVerticalGap(space)
    }
    /**
     * Filled once in init in itemList order, so childViews[i] is the binding for itemList[i].
     */
    val childViews: List<FuncSlotBinding>

    /**
     * Read by updateBadge. Setting it does not redraw anything by itself.
     */
    @Volatile
    var editing = false

    companion object {
        val defaultValue = 0
    }

    init {
        // The Flow must be a child of this layout before it can position the views it references.
        addView(flow, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val ids = arrayListOf<Int>()
        val elevation: Float = resources.getDimension(R.dimen.main_func_view_elevation)
        childViews = itemList.mapIndexed { i, item ->
            val childBinding = FuncSlotBinding.inflate(LayoutInflater.from(context))
            childBinding.root.run {
                // Flow refers to children by id, so each root gets a fresh unique id. ids keeps
                // them in item order, and that is the order Flow places them.
                id = generateViewId()
                this@FuncGridView.addView(this)
                ids += id
            }
            val clickListener = SlotClickListener(i, 1,
                this@FuncGridView
            )
            childBinding.ivIcon.apply {
                setOnClickListener(clickListener)
                // set on click long listener to this view
                setOnLongClickListener(
                    FuncSlotClickListener(item, this@FuncGridView, i)
                )
                // The icon and its overlays (conditionTag, newBadge, cover) share one elevation.
                // If only the icon were raised, it would draw above those siblings.
                this.elevation = elevation
            }
            childBinding.conditionTag.elevation = elevation
            childBinding.newBadge.elevation = elevation
            childBinding.cover.elevation = elevation
            bindItem(childBinding, item)
            childBinding
        }
        // Set after every child has been added, so each referenced id exists in the layout.
        flow.referencedIds = ids.toIntArray()
    }

    fun bindItem(childBinding: FuncSlotBinding, item: FuncSlotItem) {
        childBinding.apply {
            // The name colour is reset on every bind, whether or not the slot has an entity.
            tvName.setTextColor(0xff9671ffu.toInt())
            val entity = item.entity
            // A null entity marks an empty slot. It shows the add icon, a blank name and no badge
            // or cover.
            if (entity == null) {
                // add function item
                ivIcon.setImageResource(R.drawable.ic_add_func)
                tvName.text = ""
                ivIcon.setBackgroundResource(R.color.pc_slot_background)
                ivIcon.setPadding(0, 0, 0, 0)
                newBadge.visibility = View.INVISIBLE
                cover.visibility = View.INVISIBLE
            } else {
                val isItem = entity is FuncItem
                // Background and padding are set in both branches. That way a rebind clears
                // styling left over from the slot's previous entity.
                if (isItem && entity.type == 1) {
                    ivIcon.setBackgroundResource(R.drawable.bg_func_tool_icon)
                    val padding = iconPadding
                    ivIcon.setPadding(padding, padding, padding, padding)
                } else {
                    ivIcon.setBackgroundResource(R.color.pc_slot_background)
                    ivIcon.setPadding(0, 0, 0, 0)
                }
                entity.icon().show(ivIcon)
                tvName.text = entity.name
                newBadge.visibility =
                    if (isItem && entity.new || (entity is FuncCategory && entity.new)) {
                        VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                cover.visibility =
                    if (isItem && entity.subType == 1) VISIBLE else View.INVISIBLE
            }
            // Uses GONE, not INVISIBLE, so a hidden stateView takes no layout space. A null entity
            // also hides it.
            stateView.visibility =
                if (entity?.state == 1) VISIBLE else View.GONE
            // Runs last so the condition tag follows the current editing flag.
            updateBadge(childBinding, item.entity)
        }
    }

    /**
     * 更新条件标签
     */
    fun updateBadge(childBinding: FuncSlotBinding, funcItem: IFunc?) {
        // The tag shows only outside edit mode for a FuncItem with condition 2. For example, while
        // editing is true, condition 2 stays hidden.
        if (!editing && funcItem is FuncItem && funcItem.condition == 2) {
            childBinding.conditionTag.visibility = android.view.View.VISIBLE
        } else {
            childBinding.conditionTag.visibility = android.view.View.INVISIBLE
        }
    }

    fun setOnItemClickListener(block: (IFunc?, Int) -> Unit) {
        itemClickListener = block
    }

    fun setOnItemLongClickListener(block: (IFunc, Int) -> Unit) {
        itemLongClickListener = block
    }
}
