/*
 * Handles the logout confirmation: cancel does nothing, while confirm, on the activity's lifecycle
 * scope, shows loading, logs the client out, waits 500 ms, dismisses loading, disconnects the
 * session and finishes the activity.
 */
package com.ellerix.magicmic.ui.activity

import androidx.lifecycle.lifecycleScope
import com.ellerix.common.utils.MyLog
import soundboard.ui.ConfirmDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.account.NettySession

class UserInfoConfirmListener(private val activity: UserInfoActivity) : ConfirmDialog.ConfirmListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
        activity.lifecycleScope.launch {
            MyLog.d("UserInfoActivity", "清空用户数据")
            activity.showLoading(false)
            activity.client.logout()
            delay(500)
            activity.dismissLoading()
            NettySession.disconnect()
            activity.finish()
        }
    }
}
