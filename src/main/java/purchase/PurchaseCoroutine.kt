/*
 * Runs one purchase of a SKU for the purchase screen and reports each outcome to analytics. It
 * picks a payment-channel label, logs a process event, shows loading and calls the repository's
 * purchase. On success it logs again, sets resultFlag and finishes the activity. A user cancel is
 * silent. Other exceptions log a failure event and pick a dialog or toast by error type, and
 * loading is dismissed in finally.
 */
package purchase

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import app.purchase.error.ClientConnectionError
import app.purchase.error.DuplicatePurchaseError
import app.purchase.error.LowGooglePlayVersionError
import app.purchase.error.OrderStatusError
import app.purchase.error.ProductNotFoundError
import app.purchase.error.UserCancelledPurchaseError
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.centerToast
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.membership.api.bean.SKUBean

class PurchaseCoroutine(private val purchaseType:Int, private val sku: SKUBean, private val activity: PurchaseActivity) {
    suspend fun run() {
        val fromType = TrackingFromType.PurchaseFromType
        // Type 1 maps to GooglePlay and type 2 to the other label. Any other type uses the current
        // member's payChannel, where "18" gives GooglePlay and anything else, including no member,
        // gives the other label.
        val paymentMethod = if (purchaseType == 1) "GooglePlay" else when(purchaseType) {
            2 -> "iCart"
            else ->  //使用用户绑定的支付方式来标记
                when (UserManager.getCurrentUserMember()?.permission?.payChannel) {
                    "18" -> "GooglePlay"
                    else -> "iCart"
                }
        }
        MixpanelHelper.trackEventAsync("SubscribeInterPurchaseProcess",
            MixpanelHelper.getFromPair(fromType),
            "product_id" to sku.skuID,
            "purchase_type" to paymentMethod,
        )
        try {
            activity.showLoading(false)
            MyLog.i("start purchase [${sku.name}--${sku.skuID}]")
            // Unlike the label above, from has no member fallback: "18" for type 1, "1" for type
            // 2, and null otherwise.
            val from = if (purchaseType == 1) "18" else if(purchaseType == 2)"1" else null
            val repository = activity.client.repository
            val referSource = SpUtils.Config.elleRixSourceSite
            val referContent = SpUtils.Config.elleRixCustomValue
            repository.purchase(
                sku,
                from,
                referSource,
                referContent
            )

            MixpanelHelper.trackEventAsync("SubscribeInterPurchaseSuccess",
                MixpanelHelper.getFromPair(fromType),
                "product_id" to sku.skuID,
                "purchase_type" to paymentMethod,
            )
            // This flag is set only on this path, after purchase returns without throwing.
            activity.resultFlag = true
            activity.finish()
        } catch (e: UserCancelledPurchaseError) {
            MyLog.i("user canceled purchase!")
            //取消购买不需要有任何提示
        } catch (e: Exception) {
            // The reason is the exception message, or its toString when the message is null.
            MixpanelHelper.trackEventAsync("SubscribeInterPurchaseFailed",
                MixpanelHelper.getFromPair(fromType),
                "product_id" to sku.skuID,
                "purchase_type" to paymentMethod,
                "reason" to  (e.message ?: e.toString())
            )
            when (e) {
                //Google Play版本过低提示
                is LowGooglePlayVersionError -> {
                    activity.showGoToCartDialog()
                }
                is ClientConnectionError,
                is OrderStatusError,
                is ProductNotFoundError -> {
                    // pendingScroll counts these failures. Below 2 it is incremented and a retry
                    // toast is shown. Starting from 0, the first two failures show the toast and
                    // the third onward opens the cart dialog.
                    if (activity.pendingScroll >= 2) {
                        activity.showGoToCartDialog()
                    } else {
                        activity.pendingScroll ++
                        centerToast(activity, R.string.feature_exception_please_try_again_later)
                    }
                }
                is DuplicatePurchaseError -> {
                    MyLog.i("Duplicate Purchase~")
                    centerToast(activity, R.string.toast_duplicate_purchase)
                }
                else -> {
                    MyLog.i("user purchase error: ${e.message}")
                    centerToast(activity, R.string.feature_exception_please_try_again_later)
                }
            }
        } finally {
            // This runs on success, cancel and failure alike, undoing the showLoading at the start
            // of try.
            activity.dismissLoading();
        }
    }
}
