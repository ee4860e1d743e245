package com.ellerix.pc_controller.bean

import com.ellerix.common.utils.DefaultIcon
import com.ellerix.common.utils.FuncIcon

/**
 * A category of a library. type 0 = normal category (searched by the pickers); libType 1 voice,
 * 2 sound effect (set by TotalFuncInfo.initPair for the effect library).
 */
class FuncCategory(
    var id: String = "",
    override var name: String = "",
    var iconHash: String? = null,
    var new: Boolean = false,
    var type: Int = 0,
    var libType: Int = 1,
) : IFunc {

    var icon: FuncIcon? = null

    override val state: Int? get() = null

    override fun icon(): FuncIcon = icon ?: DefaultIcon

    fun isOf(categoryId: String?): Boolean = id == categoryId

    fun equal(other: FuncCategory): Boolean = id == other.id && libType == other.libType

    override fun toString(): String = "FuncCategory(id=$id, name=$name, libType=$libType)"
}
