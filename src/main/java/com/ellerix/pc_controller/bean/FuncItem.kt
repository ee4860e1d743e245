package com.ellerix.pc_controller.bean

import com.ellerix.common.utils.DefaultIcon
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.LocalIcon
import com.ellerix.pc_controller.R

/**
 * A single shared instance; LocalIcon is a data class, so it equals any LocalIcon with the same
 * id.
 */
val defaultIcon = LocalIcon(R.drawable.img_default_header)

/**
 * A voice or a sound effect of the PC program's libraries. [type] (1 voice, 2 sound effect) and
 * [icon] are set on the phone by TotalFuncInfo.initPair; the other fields come from the PC.
 * condition 2 = VIP only; subType 1 shows the sub-type badge.
 */
class FuncItem(
    override var id: String = "",
    override var name: String = "",
    var categoryId: String = "",
    var remoteIcon: String? = null,
    var iconHash: String? = null,
    override var state: Int = 0,
    var condition: Int = 0,
    var new: Boolean = false,
    var subType: Int = 0,
) : FuncEntity {

    override var type: Int = 0

    var icon: FuncIcon? = null

    override fun icon(): FuncIcon = icon ?: DefaultIcon

    fun isOfCategory(categoryId: String): Boolean = this.categoryId == categoryId

    override fun toString(): String =
        "FuncItem(id=$id, name=$name, categoryId=$categoryId, type=$type, state=$state, condition=$condition)"
}
