package com.ellerix.pc_controller.bean

/**
 * Type 3 reply or push: functions whose state changed (state 1 on, 2 off). An effect change with
 * an empty categoryId means all effects.
 */
class FuncStateChangeResponse(var changes: List<Change> = emptyList()) : FuncClickResponse() {

    class Change(
        var libType: Int = 0,
        var categoryId: String = "",
        var id: String = "",
        var state: Int = 0,
    ) {
        override fun toString(): String = "Change(libType=$libType, categoryId=$categoryId, id=$id, state=$state)"
    }

    override fun toString(): String = "FuncStateChangeResponse(changes=$changes)"
}
