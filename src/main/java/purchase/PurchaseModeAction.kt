/*
 * Click action that starts a purchase with channel 2, whatever payChannel holds, and returns true.
 */
package purchase

import com.ellerix.magicmic.ui.activity.PurchaseActivity

class PurchaseModeAction(private val activity: PurchaseActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        activity.buySku(2, activity)
        return true
    }
}
