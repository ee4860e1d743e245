package com.ellerix.pc_controller.bean

import com.ellerix.common.utils.FuncIcon

/**
 * Anything a controller slot can hold: a function (voice, sound effect, action), a category of
 * sound effects or a folder of slots.
 */
interface IFunc {
    val name: String

    /**
     * On/off state as the PC reports it (1 on, 2 off); null for things without a state.
     */
    val state: Int?

    fun icon(): FuncIcon
}
