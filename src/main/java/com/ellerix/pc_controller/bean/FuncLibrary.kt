package com.ellerix.pc_controller.bean

/**
 * A library as the PC sends it: its categories and all its functions.
 */
class FuncLibrary<T>(
    var name: String = "",
    var categorySet: List<FuncCategory> = emptyList(),
    var funcSet: List<T> = emptyList(),
)
