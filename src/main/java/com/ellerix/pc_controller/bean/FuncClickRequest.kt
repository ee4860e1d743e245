package com.ellerix.pc_controller.bean

/**
 * Type 3: a function was clicked on the phone.
 */
data class FuncClickRequest(val func: FuncState)
