/*
 * Named values for vip_status: 0 for a free user, 1 for VIP.
 */
package com.ellerix.pc_controller.bean

object PcConstants {

    /**
     * 普通用户
     */
    const val VIP_STATUS_FREE = 0

    /**
     * vip用户
     */
    const val VIP_STATUS_VIP = 1

}
