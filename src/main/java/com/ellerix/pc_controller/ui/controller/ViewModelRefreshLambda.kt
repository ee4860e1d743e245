/*
 * A callback that asks the view model to reconnect, then returns true.
 */
package com.ellerix.pc_controller.ui.controller

class ViewModelRefreshLambda(private val activity: ControllerActivity): ()->Any {
    override fun invoke(): Any {
        activity.viewModel.reconnect()
        return true
    }
}
