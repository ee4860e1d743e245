package purchase

import androidx.lifecycle.lifecycleScope
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import kotlinx.coroutines.launch

/**
 * "Go to cart" of the Google Play failure dialog: buys the selected SKU through the web cart
 * (purchase type 2). Returns true so the dialog closes.
 */
class GoToCartAction(private val activity: PurchaseActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.skuAdapter?.selectedItem?.let { sku ->
            activity.lifecycleScope.launch { PurchaseCoroutine(2, sku, activity).run() }
        }
        return true
    }
}
