package com.ellerix.pc_controller.bean

/**
 * One category of a library with the items that belong to it.
 */
class FuncGroup(funcCategory: FuncCategory, val elements: List<FuncItem>) {
    val category: FuncCategory = funcCategory

    override fun toString(): String = "FuncGroup(category=$category, size=${elements.size})"
}
