package com.ellerix.pc_controller.bean

/**
 * A function and its current state: type 1 voice, 2 sound effect, 3 action; categoryId is empty
 * for actions.
 */
data class FuncState(val type: Int, val categoryId: String, val id: String, val state: Int)
