/*
 * Tests the fourth home tab, the mine page, under Robolectric against the in-process backend: a
 * tourist's login links and PC row, a member's profile with the screen each row opens, and the
 * update check. openMine() keeps the activity controller in a field so close() can take the home
 * through pause, stop and destroy after every test and then run the main looper's pending work.
 * opens() clears the application's queue of started activities, taps a view and waits for the next
 * start, so each check reads only what that tap started. signOut() leaves the shared user state
 * logged out, which the tourist test needs and the member test restores at its end.
 */
package app.voice3

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.audio2.AppConstants
import backend.Accounts
import backend.Backend
import com.ellerix.common.utils.UserManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.ellerix.magicmic.R
import com.ellerix.magicmic.await
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.ui.activity.AboutActivity
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import com.ellerix.magicmic.ui.activity.MyRecordActivity
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.ui.activity.TutorialActivity
import com.ellerix.magicmic.ui.activity.UserInfoActivity
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.waitUntil
import com.ellerix.magicmic.openMineTab
import com.ellerix.pc_controller.ui.connect.ConnectActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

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
     * Null until openMine() runs; the ?. chain in close() then skips teardown.
     */
    private var home: ActivityController<NewMainActivity>? = null

    /** The home closes as the user leaves it, its work ending with it. */
    @After
    fun close() {
        home?.pause()?.stop()?.destroy()
        // Runs what the pause, stop and destroy posted to the main looper before the next test
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Starts made from the mine page are read from the application's shadow.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The home as the splash opens it, then a tap on its fourth tab. */
    private fun openMine(): MineFragment {
        home = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        val home = home!!.get()
        return openMineTab(home)
    }

    private fun opens(view: View): Intent {
        // Starts left by earlier taps would otherwise be returned in place of this one.
        app.clearNextStartedActivities()
        view.performClick()
        waitUntil("a screen opens") { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Signs a member out, as the account page does. */
    private fun signOut() {
        // Logs out only when someone is logged in, then waits until both the login flag and the
        // cached member are gone.
        if (runBlocking { UserManager.isUserLogin() }) UserManager.client.logout()
        waitUntil("nobody signed in") { runBlocking { !UserManager.isUserLogin() && UserManager.getCurrentUserMember() == null } }
    }

    /**
     * Null for intents without a component, such as the ACTION_VIEW links.
     */
    private fun Intent.screen() = component?.className

    @Test
    fun aTouristIsAskedToLogInFromTheLinksAndThePcRowAndMayUpgrade() {
        signOut()
        val mine = openMine()
        val name = mine.binding.tvName
        waitUntil("the login prompt") { name.text.toString() == "Please Log in or sign up" }
        assertEquals(View.GONE, mine.binding.clDate.visibility)
        // The prompt carries two clickable spans; each opens the login screen from "Mine", the
        // first with isSignIn true and the second with false.
        val spans = (name.text as Spanned).getSpans(0, name.text.length, ClickableSpan::class.java)
        val signIn = spans.map { span ->
            app.clearNextStartedActivities()
            span.onClick(name)
            val login = app.nextStartedActivity
            assertEquals(LoginActivity::class.java.name, login.screen())
            assertEquals("Mine", login.getStringExtra("from"))
            login.getBooleanExtra("isSignIn", false)
        }
        assertEquals(listOf(true, false), signIn)

        // For a tourist the PC row opens the login screen in sign-in mode.
        val pc = opens(mine.binding.tvLogir)
        assertEquals(LoginActivity::class.java.name, pc.screen())
        assertTrue(pc.getBooleanExtra("isSignIn", false))

        waitUntil("the upgrade entry") { mine.binding.layVip.visibility == View.VISIBLE }
        assertEquals(PurchaseActivity::class.java.name, opens(mine.binding.layVip).screen())
    }

    @Test
    fun aMemberSeesNameAndEmailAndEachRowOpensItsScreen() {
        // nanoTime makes a new address per run, so repeated sign-ups do not meet an account
        // already in the backend.
        val email = "eve${System.nanoTime()}@mail.example"
        signUpThroughLogin(email, "Eve")
        // Adds a permission record to the backend account so the next membership check reports a
        // member.
        Accounts.accounts[email]!!.permissions += mutableMapOf<String, Any?>(
            "permission_id" to "p1", "sku_id" to "sku-p1", "sku_name" to "Pro Monthly", "pay_channel" to "18",
            "buy_url" to "https://shop.example/buy/p1",
            "status" to 1, "failure_time" to 1800000000, "failure_time_text" to "2027-01-15",
        )
        // Fails unless the membership check turns true, after which the page shows no upgrade
        // entry.
        assertTrue(await("the membership check") { UserManager.isVip(true) })

        val mine = openMine()
        val b = mine.binding
        waitUntil("the member's e-mail") { b.tvEmail.text.toString() == email }
        assertEquals("Eve", b.tvName.text.toString().trim())
        waitUntil("no upgrade entry for a member") { b.layVip.visibility == View.GONE }

        assertEquals(UserInfoActivity::class.java.name, opens(b.clDate).screen())
        assertEquals(MyRecordActivity::class.java.name, opens(b.rlToolbox).screen())
        val pc = opens(b.tvLogir)
        assertEquals(ConnectActivity::class.java.name, pc.screen())
        // For a member the PC row opens the connect screen with auto_reconnect set.
        assertTrue(pc.getBooleanExtra("auto_reconnect", false))
        assertEquals(TutorialActivity::class.java.name, opens(b.llTerms).screen())
        assertEquals(FeedBackActivity::class.java.name, opens(b.llsendback).screen())
        assertEquals(AboutActivity::class.java.name, opens(b.llPrivacy).screen())
        val terms = opens(b.llWebsite)
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertTrue(terms.dataString!!.startsWith("https://docs."))
        val policy = opens(b.ivBack)
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertTrue(policy.dataString!!.contains("privacy"))
        // Leaves nobody signed in for the tests that follow.
        signOut()
    }

    private fun MineFragment.checkForUpdate(): String {
        // Clears earlier toasts, so the wait only ends on the one this tap shows.
        ShadowToast.reset()
        binding.llCheckForUpdate.performClick()
        waitUntil("a toast") { ShadowToast.getLatestToast() != null }
        // The toast uses a custom view, and the message is read from its tv_message text.
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_message).text.toString()
    }

    @Test
    fun checkForUpdateShowsTheAnswerOfTheUpdateManager() {
        val mine = openMine()
        // no Play store on this device: the real manager's check fails
        assertEquals("Something went wrong, please try again", mine.checkForUpdate())

        // the library's own fake manager in its place: up to date, then a flexible update offered
        val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        // The manager is held by a lazy delegate in the static field appUpdateManager$delegate;
        // reflection opens it to swap the instance.
        val lazy = AppConstants::class.java.getDeclaredField("appUpdateManager\$delegate").apply { isAccessible = true }.get(null)
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        // The first check has already read the manager, so the delegate holds the real one to put
        // back.
        val real = value.get(lazy)
        value.set(lazy, fake)
        try {
            assertEquals("You already have the latest version", mine.checkForUpdate())
            // Offers version code 2 as a flexible update; the fake shows its confirmation dialog
            // once the app starts the update flow.
            fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
            mine.binding.llCheckForUpdate.performClick()
            waitUntil("the update dialog") { fake.isConfirmationDialogVisible }
        } finally {
            // Restores the real manager even when an assertion fails, leaving the static state as
            // found for later tests.
            value.set(lazy, real)
        }
    }
}
