/*
 * Renews one permission through the activity's repository behind a loading indicator, then has the
 * activity request its permissions again.
 */
package com.ellerix.magicmic.ui.activity

import com.ellerix.common.utils.MyLog
import com.ellerix.membership.api.bean.PermissionBean

class BenefitsRenewAction(private val activity: BenefitsActivity, private val permission: PermissionBean) {
    suspend fun run() {
        MyLog.d("BenefitsActivity", "launch renew")
        try {
            activity.showLoading(true)
            activity.client.repository.renew(permission)
            activity.requestPermission()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs after success, a caught failure or cancellation alike, so the indicator is
            // always cleared.
            activity.dismissLoading()
        }
    }
}
