/*
 * Finds a function entry by id in the action, voice or sound effect library. The library is chosen
 * by function type, and grouped libraries search the category's own group first.
 */
package ui

import com.ellerix.pc_controller.bean.ActionFuncItem
import com.ellerix.pc_controller.bean.FuncEntity
import com.ellerix.pc_controller.bean.FuncGroup
import com.ellerix.pc_controller.bean.FuncItem
import com.ellerix.pc_controller.bean.TotalFuncBean

object FuncLookup {

    fun findFuncItem(categoryId: String, id: String, groups: List<FuncGroup>): FuncItem? {
        // If the id is missing from the matching group, only groups with category type 0 are
        // tried, in list order, and the group already searched is skipped.
        val target = groups.find { it.category.isOf(categoryId) }
        target?.elements?.firstOrNull { it.id == id }?.let { return it }

        return groups
            .filter { it != target && it.category.type == 0 }
            .firstNotNullOfOrNull { g -> g.elements.firstOrNull { it.id == id } }
    }

    fun findActionItem(id: String, actions: List<ActionFuncItem>): ActionFuncItem? =
        actions.firstOrNull { it.id == id }

    fun findFuncEntity(
        total: TotalFuncBean,
        funcType: Int,
        id: String,
        categoryId: String
    ): FuncEntity? = when (funcType) {
        // Type 3 searches the flat action list and ignores categoryId, type 1 uses the voice
        // library, and any other type uses the sound effect library.
        3 -> findActionItem(id, total.actionLib.funcSet)
        else -> {
            val lib = if (funcType == 1) total.voiceLib else total.soundEffectLib
            findFuncItem(categoryId, id, lib.groups)
        }
    }
}
