package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import app.data.room.RecordStore
import backend.Backend
import com.ellerix.magicmic.ui.home.NewMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
    fun deviceId() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b8c7d1e9a4b36")
    }

    @Test
    fun startSeedsNineVoicesAndOpensHomeWithThePurchaseExtraForANonMember() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            next = shadowOf(splash).nextStartedActivity
            Thread.sleep(50)
        }
        assertNotNull("the splash opened no screen", next)
        assertEquals(NewMainActivity::class.java.name, next!!.component!!.className)
        assertTrue(next.getBooleanExtra("EXTRA_START_PURCHASE_ACTIVITY", false))
        assertEquals(9, runBlocking { RecordStore.getDatabase().voiceDao().countVoices() })
    }

    @Test
    fun aboutShowsTheVersionNameAndTheYear() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val year = Calendar.getInstance().get(Calendar.YEAR).coerceAtLeast(2025)
        assertEquals("Version 1.0.0", about.vb.subtitleText.text.toString())
        assertTrue(about.vb.titleText.text.toString().contains(year.toString()))
    }
}
