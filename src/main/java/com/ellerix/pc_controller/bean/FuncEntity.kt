package com.ellerix.pc_controller.bean

/**
 * A function the PC program runs when it is clicked: type 1 voice, 2 sound effect, 3 action.
 */
interface FuncEntity : IFunc {
    val id: String
    var type: Int
    override var state: Int
}
