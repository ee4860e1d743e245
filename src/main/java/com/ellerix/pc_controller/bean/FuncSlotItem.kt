package com.ellerix.pc_controller.bean

/**
 * One slot of a page or a folder. [state] is the entity state last shown, so a change can be
 * detected.
 */
class FuncSlotItem(entity: IFunc?) {
    var entity: IFunc? = entity
    var state: Int? = entity?.state

    override fun toString(): String = "FuncSlotItem(entity=$entity, state=$state)"
}
