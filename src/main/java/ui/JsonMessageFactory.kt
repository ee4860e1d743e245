/*
 * Wraps a supported request or response bean in a JsonBean tagged with a numeric type id,
 * serializes it with fastjson, and packs the text into a JsonMessage carrying the caller's message
 * type.
 */
package ui

import com.alibaba.fastjson.JSON
import com.ellerix.lib_netty.bean.message.JsonMessage
import com.ellerix.pc_controller.bean.FuncClickRequest
import com.ellerix.pc_controller.bean.FuncErrorResponse
import com.ellerix.pc_controller.bean.FuncInfoRequest
import com.ellerix.pc_controller.bean.MemberStatusChangeResponse
import com.ellerix.pc_controller.bean.PairRequest
import com.ellerix.pc_controller.bean.SpecialIconRequest
import com.ellerix.pc_controller.utils.JsonBean

object JsonMessageFactory {

    fun toJsonMessage(msgType: Int, bean: Any): JsonMessage {
        // The id comes from the bean's runtime class, so a subclass of a listed type gets that
        // type's id, and any other object throws IllegalArgumentException before serialization.
        val typeId = when (bean) {
            is PairRequest            -> 1
            is FuncInfoRequest        -> 2
            is FuncClickRequest       -> 3
            is MemberStatusChangeResponse -> 4
            is SpecialIconRequest     -> 5
            is FuncErrorResponse      -> 6
            else -> throw IllegalArgumentException("Unsupported object: ${bean::class.simpleName}")
        }
        val string = JSON.toJSONString(JsonBean(typeId, bean))
        return JsonMessage(msgType, string)
    }

}
