package com.ellerix.pc_controller.bean

import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.LocalIcon
import com.ellerix.pc_controller.R

/**
 * An action of the PC program (not grouped in categories). The PC sends id, name and
 * description; [initExtraParams] sets what the phone adds.
 */
class ActionFuncItem(
    override var id: String = "",
    override var name: String = "",
    var description: String = "",
    override var state: Int = 0,
) : FuncEntity {

    override var type: Int = 3

    var icon: FuncIcon? = null

    fun initExtraParams() {
        type = 3
        icon = LocalIcon(R.drawable.ic_add_action)
    }

    override fun icon(): FuncIcon = icon ?: LocalIcon(R.drawable.ic_add_action)

    override fun toString(): String = "ActionFuncItem(id=$id, name=$name)"
}
