/*
 * Handles a SKU pick on the purchase screen; position is never read and a null sku does nothing. A
 * change logs a product-click event with the SKU id and the result, and a purchase hands off to
 * the activity's buy button.
 */
package purchase

import app.analytics.MixpanelHelper
import app.analytics.TrackingFromType
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.membership.api.bean.SKUBean

class PurchaseResultHandler(
    val context: PurchaseActivity,
) : (Int, SKUBean?, Boolean, Boolean) -> Unit {
    override fun invoke(position: Int, sku: SKUBean?, isPurchase: Boolean, isChange: Boolean) {
        sku?.also {
            if (isChange) {
                MixpanelHelper.trackEventAsync(
                    "SubscribeInterProductClick",
                    MixpanelHelper.getFromPair(TrackingFromType.PurchaseFromType),
                    "product_id" to it.skuID,
                    "result" to (if (isPurchase) "Purchase" else "Change")
                )
            }
            if (isPurchase) {
                val binding = context.binding
                // performClick sends the purchase through the click handler already set on tvBuy.
                binding.tvBuy.performClick()
            }
        }
    }
}
