/*
 * Pairing result with VIP details; isVipUser uses 0 for true, unlike vip_status.
 */
package com.ellerix.pc_controller.bean

data class PairResponse(
    val pair_result: Int,
    val vip_status: Int,       // 0: normal user, 1: vip user
    val isVipUser: Int         // 0: true, 1: false
) {

    companion object {
        const val RESULT_SUCCESS = 0

        const val RESULT_FAIL_ACCOUNT_UNMATCHED = 1

        const val RESULT_FAIL_NOT_LOGGED = 2

        /**
         * Values for isVipUser, where 0 means VIP.
         */
        const val VIP_USER_TRUE = 0
        const val VIP_USER_FALSE = 1
    }
}
