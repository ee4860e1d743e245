/*
 * Handles a successful benefits load by rebuilding two lists on the BenefitsActivity from the
 * response data and refreshing each section that ends up with entries. Both lists are cleared
 * first, so each call replaces the previous result rather than adding to it.
 */
package purchase

import android.view.View

import com.ellerix.common.utils.MyLog
import com.ellerix.magicmic.ui.activity.BenefitsActivity
import com.ellerix.membership.api.bean.PermissionBean
import com.mfccgroup.android.httpclient.adapter.API

import app.ui.adapter.BenefitsAdapter
import app.databinding.CardListBinding

class BenefitsLoadSuccessHandler(private val activity: BenefitsActivity) : (API<*>, List<*>?) -> Unit {
    override fun invoke(api: API<*>, list: List<*>?) {
        val benefitsActivity = activity
        benefitsActivity.hideLoading()
        MyLog.d("BenefitsActivity", "this.data = ${api.data}")
        // Clearing before filling keeps a repeated load from duplicating entries.
        benefitsActivity.permissionList.clear()
        benefitsActivity.secondaryList.clear()

        // The response data is cast without a check. A null list leaves both lists empty, so
        // neither block below runs and the views keep their current state.
        @Suppress("UNCHECKED_CAST")
        val permissions = api.data as List<PermissionBean>?
        permissions?.forEach {
            // Status 1 goes to permissionList and status 2 to secondaryList. Any other status is
            // dropped.
            when (it.status) {
                1 -> benefitsActivity.permissionList.add(it)
                2 -> benefitsActivity.secondaryList.add(it)
            }
        }

        // A section is made visible and its adapter notified only when its list has entries. An
        // empty list leaves that view's visibility unchanged.
        if (benefitsActivity.permissionList.isNotEmpty()) {
            MyLog.d("BenefitsActivity", "list.size = ${benefitsActivity.permissionList.size}")
            (benefitsActivity.binding as CardListBinding).firstList.visibility = View.VISIBLE
            (benefitsActivity.permissionAdapterLazy.value as BenefitsAdapter).notifyDataSetChanged()
            benefitsActivity.showEmptyState()
        }
        if (benefitsActivity.secondaryList.isNotEmpty()) {
            MyLog.d("BenefitsActivity", "expiredList = ${benefitsActivity.secondaryList.size}")
            (benefitsActivity.binding as CardListBinding).card.visibility = View.VISIBLE
            (benefitsActivity.secondaryAdapterLazy.value as BenefitsAdapter).notifyDataSetChanged()
            benefitsActivity.showEmptyState()
        }
    }
}
