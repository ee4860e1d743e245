/*
 * Opens the purchase screen, passing 2 when the user is a VIP and 0 otherwise.
 */
package com.ellerix.pc_controller.ui.controller

import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.ui.activity.PurchaseActivity

suspend fun checkControllerVip(controllerActivity: ControllerActivity) {
    PurchaseActivity.start(
        controllerActivity,
        if (UserManager.isVip()) 2 else 0
    )
}
