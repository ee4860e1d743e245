package com.ellerix.pc_controller.bean

/**
 * Saved form of a slot. type: 1 category, 2 folder, 3 function. For a folder [categoryId] holds
 * the folder name and [subItems] its children.
 */
class FuncSlotInfo(
    var index: Int = 0,
    var libType: Int = 0,
    var type: Int = 0,
    var categoryId: String = "",
    var id: String = "",
    var subItems: List<FuncSlotInfo>? = null,
    var name: String? = null,
) {
    override fun toString(): String =
        "FuncSlotInfo(index=$index, libType=$libType, type=$type, categoryId=$categoryId, id=$id, name=$name)"
}
