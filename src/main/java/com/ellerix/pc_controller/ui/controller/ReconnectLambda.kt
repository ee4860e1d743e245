/*
 * A callback that opens the connect screen and closes the controller activity, returning true.
 */
package com.ellerix.pc_controller.ui.controller

import android.content.Intent
import com.ellerix.pc_controller.ui.connect.ConnectActivity

class ReconnectLambda(private val activity: ControllerActivity): ()->Any {

    override fun invoke(): Any {
        //返回连接界面，不自动重连
        val connectActivity = Intent(activity, ConnectActivity::class.java)
        connectActivity.putExtra("auto_reconnect", false)
        activity.startActivity(connectActivity)
        // Finishing after the start leaves the connect screen in place of this one.
        activity.finish()
        return true
    }
}
