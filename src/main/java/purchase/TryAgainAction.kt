package purchase

import com.ellerix.magicmic.ui.activity.PurchaseActivity

/**
 * "Try again" of the Google Play failure dialog: runs the buy button again with the same SKU and
 * pay channel. Returns true so the dialog closes.
 */
class TryAgainAction(private val activity: PurchaseActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.binding.tvBuy.performClick()
        return true
    }
}
