package com.ellerix.pc_controller.bean

/**
 * Type 2: asks the PC for its function libraries in this language.
 */
data class FuncInfoRequest(val language: String)
