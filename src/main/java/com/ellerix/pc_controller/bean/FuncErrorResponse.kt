package com.ellerix.pc_controller.bean

/**
 * Type 6: the PC could not run the clicked function.
 */
class FuncErrorResponse(var code: Int = 0, var message: String? = null) : FuncClickResponse() {
    override fun toString(): String = "FuncErrorResponse(code=$code, message=$message)"
}
