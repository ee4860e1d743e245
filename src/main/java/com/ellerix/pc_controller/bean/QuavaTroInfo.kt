package com.ellerix.pc_controller.bean

/**
 * Saved form of one controller page.
 */
class QuavaTroInfo(var funcSlots: List<FuncSlotInfo> = emptyList())
