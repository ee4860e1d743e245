package com.ellerix.pc_controller.bean

/**
 * A library (voices or sound effects) as the phone shows it: grouped by category.
 */
data class FuncLib(val name: String, val groups: List<FuncGroup>)
