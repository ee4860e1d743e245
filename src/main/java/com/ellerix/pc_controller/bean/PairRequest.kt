package com.ellerix.pc_controller.bean

/**
 * Type 1: asks the PC to pair with this account; state 1 = VIP, 0 = not.
 */
data class PairRequest(val account: String, val state: Int)
