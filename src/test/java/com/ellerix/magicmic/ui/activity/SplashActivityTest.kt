/*
 * Checks the app's start-up paths under Robolectric: the splash for a device with nobody signed
 * in, the splash in a blocked country, the home screen's region-check timer, and the about screen.
 * The splash tests build SplashActivity and then idle the main looper by hand so posted work runs.
 * Each then reads the next started activity from the activity's shadow. The signed-in user,
 * RegionGuard's blocked field and the voice database are shared across the process, so each test
 * first sets what it relies on.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.os.Looper
import app.data.room.RecordStore
import app.audio2.RegionGuard
import app.ui.banner.CommonDialog
import backend.Accounts
import backend.Backend
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.await
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.waitUntil
import com.ellerix.magicmic.ui.home.NewMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun deviceId() = setDeviceId()

    @Test
    fun startSeedsNineVoicesAndOpensHomeWithThePurchaseExtraForANonMember() {
        // nobody signed in (an earlier test in this process may have left an account signed in)
        if (runBlocking { UserManager.isUserLogin() }) UserManager.client.logout()
        waitUntil("log-out") { runBlocking { UserManager.getCurrentUser() } == null }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The loop idles the main looper in 200 ms steps and sleeps 50 ms of real time so
        // background work can land. It stops as soon as an activity is started, or after 15
        // seconds.
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            next = shadowOf(splash).nextStartedActivity
            Thread.sleep(50)
        }
        assertNotNull("the splash opened no screen", next)
        assertEquals(NewMainActivity::class.java.name, next!!.component!!.className)
        // A non-member reaches the home with EXTRA_START_PURCHASE_ACTIVITY set to true.
        assertTrue(next.getBooleanExtra("EXTRA_START_PURCHASE_ACTIVITY", false))
        // Nine voice rows must be in the database after the start.
        assertEquals(9, runBlocking { RecordStore.getDatabase().voiceDao().countVoices() })
        // nobody signed in: the device is logged in as a tourist, a non-member at the stand-in
        waitUntil("the tourist login") { runBlocking { UserManager.isTouristLogin() } }
        // isVip is called with true. await returns the block's result, which must be false for the
        // tourist.
        assertFalse(await("the membership check") { UserManager.isVip(true) })
        assertTrue(Accounts.tourists.containsKey("5f2b8c7d1e9a4b36"))
    }

    @Test
    fun inChinaTheStartStaysOnTheBlockingDialog() {
        // The property sets the country to cn for this test only. The finally block clears it so
        // later tests in the same JVM are unaffected.
        System.setProperty("magicmic.backend.country", "cn")
        // a country found by an earlier start in this process is not looked up again
        RegionGuard::class.java.getDeclaredField("blocked").apply { isAccessible = true }.setBoolean(null, false)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntil("the blocking dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(ShadowDialog.getLatestDialog() is CommonDialog)
            // Five more seconds of looper time must still start no activity, because the dialog
            // holds the start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertNull(shadowOf(splash).nextStartedActivity)
        } finally {
            System.clearProperty("magicmic.backend.country")
        }
    }

    @Test
    fun theHomeEndsItsRepeatingRegionCheckWhenItIsDestroyed() {
        // Counts the live threads named loop. The count must drop once the home is destroyed.
        val timers = { Thread.getAllStackTraces().keys.count { it.name == "loop" && it.isAlive } }
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        // The count is taken after setup, so it already includes whatever the home started.
        val running = timers()
        home.destroy()
        waitUntil("the region check's timer ends") { timers() < running }
    }

    @Test
    fun aboutShowsTheVersionNameAndTheYear() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The current calendar year, raised to the floor given to coerceAtLeast, must appear in
        // the title text.
        val year = Calendar.getInstance().get(Calendar.YEAR).coerceAtLeast(2025)
        assertEquals("Version 1.0.0", about.vb.subtitleText.text.toString())
        assertTrue(about.vb.titleText.text.toString().contains(year.toString()))
    }
}
