package com.ellerix.pc_controller.bean

/**
 * Type 4: tells the PC that the member status of the account changed.
 */
data class MemberStatusChangeResponse(val status: Int, val account: String?, val extra: String?)
