package com.ellerix.pc_controller.bean

import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.LocalIcon
import com.ellerix.pc_controller.R

/**
 * A named folder of slots on a controller page; its children start empty.
 */
class FuncFolder(override var name: String) : IFunc {

    val children: List<FuncSlotItem> = List(SLOT_COUNT) { FuncSlotItem(null) }

    override val state: Int? get() = null

    override fun icon(): FuncIcon = LocalIcon(R.drawable.ic_func_folder)

    override fun toString(): String = "FuncFolder(name=$name)"

    companion object {
        const val SLOT_COUNT = 12
    }
}
