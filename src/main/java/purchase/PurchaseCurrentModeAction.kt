/*
 * Click action that starts a purchase on the PurchaseActivity with its current payChannel and
 * always returns true.
 */
package purchase

import com.ellerix.magicmic.ui.activity.PurchaseActivity

class PurchaseCurrentModeAction(private val activity: PurchaseActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.buySku(activity.payChannel, activity)
        return true
    }
}
