/*
 * Handles a failed benefits load on the BenefitsActivity by hiding the loading indicator, showing
 * the network-error text and logging the message carried by the API object.
 */
package purchase

import com.ellerix.common.utils.MyLog
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.BenefitsActivity
import com.mfccgroup.android.httpclient.adapter.API

class BenefitsLoadErrorHandler(private val activity: BenefitsActivity) : (API<*>, String) -> Unit {
    override fun invoke(api: API<*>, msg: String) {
        activity.hideLoading()
        activity.showMessage(activity.getString(R.string.valid_network_error))
        MyLog.d("BenefitsActivity", "this.msg = ${api.msg}")
    }
}
