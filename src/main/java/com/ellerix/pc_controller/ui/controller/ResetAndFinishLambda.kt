/*
 * A callback that disconnects the Netty session before closing the controller activity, returning
 * true.
 */
package com.ellerix.pc_controller.ui.controller

import app.account.NettySession

class ResetAndFinishLambda(private val activity: ControllerActivity): ()->Any {
    override fun invoke(): Any {
        NettySession.disconnect()
        activity.finish()
        return true
    }
}
