package com.ellerix.pc_controller.bean

/**
 * One controller page: a fixed number of slots, filled from the given index map.
 */
class QuavaTroItem(slots: Map<Int, IFunc> = emptyMap()) {
    val funcSlotList: List<FuncSlotItem> = List(SLOT_COUNT) { FuncSlotItem(slots[it]) }

    companion object {
        const val SLOT_COUNT = 12
    }
}
