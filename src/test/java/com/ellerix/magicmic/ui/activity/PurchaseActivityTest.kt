/*
 * Opens the purchase screen through its starter from a plain activity and waits for the server's
 * two products, with the first selected by default. With pay channel 1, the first two buy taps
 * show a try-again toast and the third shows a dialog leading to the web cart. Closing that cart
 * with no permission leaves the screen open, with no success event and no membership. With pay
 * channel 2, the first tap goes to the cart, and a permission present when the cart closes
 * finishes the screen with its result flag set and the success event sent.
 */
package com.ellerix.magicmic.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.ui.banner.LoadingDialog
import backend.Accounts
import backend.Backend
import com.ellerix.common.net.WebActivity
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import com.ellerix.magicmic.await
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() = setDeviceId()

    /** Opens the purchase screen through its starter, as the home does. */
    private fun open(payChannel: Int = 0): PurchaseActivity {
        // A bare activity hosts the starter so the intent it starts can be read from its shadow.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        PurchaseActivity.start(home, payChannel)
        val intent: Intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get()
        // Exactly two items must arrive, and the list loads after setup returns.
        waitUntil("the server's product list") { screen.skuAdapter?.items?.size == 2 }
        return screen
    }

    @Test
    fun theListShowsTheStandInsProductsWithoutTheHiddenLicense() {
        val screen = open()
        assertEquals(listOf("magicmic_monthly", "magicmic_yearly"), screen.skuAdapter!!.items.map { it.data.skuID })
        assertEquals("magicmic_monthly", screen.skuAdapter!!.selectedItem?.skuID)
    }

    @Test
    fun buyingWithoutGooglePlayEndsInTheCartDialogAndTheUserStaysNonMember() {
        signUpThroughLogin("ned${System.nanoTime()}@mail.example", "Ned")
        val screen = open(payChannel = 1)
        val retry = screen.getString(R.string.feature_exception_please_try_again_later)
        // Each of the first two taps must show the try-again toast; the reset makes each wait see
        // a new toast.
        repeat(2) {
            ShadowToast.reset()
            screen.binding.tvBuy.performClick()
            waitUntil("the try-again toast") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_message)?.text?.toString() == retry }
        }
        screen.binding.tvBuy.performClick()
        // Only the third tap brings up the confirm dialog.
        waitUntil("the go-to-cart dialog") { (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals(screen.getString(R.string.tip_go_icart), dialog.binding.message.text.toString())

        dialog.binding.secondaryButton.performClick()
        var cart: Intent? = null
        waitUntil("the web cart page") { shadowOf(screen).nextStartedActivity?.also { cart = it } != null }
        assertEquals(WebActivity::class.java.name, cart!!.component!!.className)
        // The cart address carries the selected product's sku.
        assertTrue(cart!!.getStringExtra("Url")!!.startsWith("https://account.example/cart?sku_id=magicmic_monthly"))
        // closed unpaid: the user's cancel, the screen stays open
        Backend.analytics.clear()
        Robolectric.buildActivity(WebActivity::class.java, cart).setup().destroy()
        // The loading dialog being hidden marks the end of the purchase flow.
        waitUntil("the purchase ends") { ShadowDialog.getLatestDialog() is LoadingDialog && !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(screen.isFinishing)
        assertFalse(Backend.analytics.any { it.getString("event") == "SubscribeInterPurchaseSuccess" })
        assertFalse(await("membership") { UserManager.isVip(true) })
    }

    @Test
    fun aPermissionPresentWhenTheCartClosesFinishesThePurchase() {
        // A fresh address on each run keeps the account free of earlier permissions.
        val email = "pam${System.nanoTime()}@mail.example"
        signUpThroughLogin(email, "Pam")
        // Channel 2 reaches the cart on the first tap, with no toast and no dialog.
        val screen = open(payChannel = 2)
        screen.binding.tvBuy.performClick()
        var cart: Intent? = null
        waitUntil("the web cart page") { shadowOf(screen).nextStartedActivity?.also { cart = it } != null }
        // what the paid cart would leave behind; the stand-in grants nothing itself
        Accounts.accounts[email]!!.permissions += mutableMapOf<String, Any?>(
            "permission_id" to "p1", "sku_id" to "magicmic_monthly", "pay_channel" to "1",
            "buy_url" to "https://shop.example/buy/p1", "status" to 1, "failure_time" to 1800000000, "failure_time_text" to "2027-01-15",
        )
        // Destroying the web page closes the cart as far as the purchase screen can tell.
        Robolectric.buildActivity(WebActivity::class.java, cart).setup().destroy()
        waitUntil("the purchase screen finishes") { screen.isFinishing }
        // The screen's result flag must be set once the purchase completes.
        assertTrue(screen.resultFlag)
        waitUntil("the success event") { Backend.analytics.any { it.getString("event") == "SubscribeInterPurchaseSuccess" } }
    }
}
