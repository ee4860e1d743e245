/*
 * Signs a new user up, gives that account two permissions and opens the benefits screen, expecting
 * the status-1 permission in the first list and the status-2 one in the second. The second row's
 * button must open the in-app web page on that permission's buy URL. The first row's help dialog
 * holds a single clickable span, which opens the web page on the account site with an empty title.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Accounts
import backend.Backend
import com.ellerix.common.net.WebActivity
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BenefitsActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() = setDeviceId()

    /**
     * Builds one permission record; its id also sets the sku and the buy URL, so "p2" yields the
     * buy URL that the renew check matches by prefix.
     */
    private fun permission(id: String, name: String, status: Int) = mutableMapOf<String, Any?>(
        "permission_id" to id, "sku_id" to "sku-$id", "sku_name" to name,
        "buy_url" to "https://shop.example/buy/$id", "pay_channel" to "1", "status" to status,
        "failure_time" to 1800000000, "failure_time_text" to "2027-01-15",
    )

    /**
     * The holder is null until the list has bound that row, so callers wait before reading the
     * name.
     */
    private fun RecyclerView.rowName(position: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()

    @Test
    fun listsActiveAndExpiredRenewsAndOpensTheAccountSite() {
        // The nanosecond suffix keeps the address new in the shared backend, whose accounts are
        // keyed by e-mail.
        val email = "dee${System.nanoTime()}@mail.example"
        signUpThroughLogin(email, "Dee")
        // Permissions are added before the screen opens so that its first load lists them.
        Accounts.accounts[email]!!.permissions += listOf(permission("p1", "Pro Monthly", 1), permission("p2", "Pro Yearly", 2))

        val page = Robolectric.buildActivity(BenefitsActivity::class.java).setup().get()
        waitUntil("both permissions listed") {
            page.vb.firstList.findViewHolderForAdapterPosition(0) != null &&
                page.vb.secondList.findViewHolderForAdapterPosition(0) != null
        }
        assertEquals("Pro Monthly", page.vb.firstList.rowName(0))
        assertEquals("Pro Yearly", page.vb.secondList.rowName(0))

        // renew: the expired row's buy page opens in the in-app web page
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drops earlier started activities so the peek below sees only what the renew tap starts.
        app.clearNextStartedActivities()
        page.vb.secondList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_btn).performClick()
        waitUntil("the buy page") { app.peekNextStartedActivity() != null }
        val buy = app.nextStartedActivity
        assertEquals(WebActivity::class.java.name, buy.component?.className)
        assertTrue(buy.getStringExtra("Url")!!.startsWith("https://shop.example/buy/p2"))
        // The web page is set up and destroyed at once, so it runs its lifecycle without staying
        // open.
        Robolectric.buildActivity(WebActivity::class.java, buy).setup().destroy()

        // the account-site link in the row's help dialog
        page.vb.firstList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.iv_doubt).performClick()
        // Reading value creates the dialog if the tap had not, so the isShowing check is what
        // proves the tap opened it.
        val message = page.dialogLazy.value.binding.message
        assertTrue(page.dialogLazy.value.isShowing)
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).single().onClick(message)
        val link = app.nextStartedActivity
        assertEquals(WebActivity::class.java.name, link.component?.className)
        assertEquals("https://account.example", link.getStringExtra("Url"))
        assertEquals("", link.getStringExtra("Title"))

        val web = Robolectric.buildActivity(WebActivity::class.java, link).setup().get()
        assertEquals("https://account.example", shadowOf(web.vb.webView).lastLoadedUrl)
        assertEquals(link.getStringExtra("Title"), web.vb.customToolbar.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
