/*
 * A callback that closes the controller activity and returns true.
 */
package com.ellerix.pc_controller.ui.controller

class FinishActivityLambda(private val activity: ControllerActivity): ()->Any {
    override fun invoke(): Any {
        activity.finish()
        return true
    }
}
