/*
 * Opens the home, taps the third indicator row and builds the download guide that the tap starts.
 * It then checks that tapping the link text copies it and shows a reminder toast. A malformed
 * address shows the e-mail tip and mails nothing. A valid address reaches the backend's mailbox,
 * shows the sent toast and clears the field. A second test runs the e-mail check alone and expects
 * an address containing a semicolon to be rejected.
 */
package com.ellerix.magicmic.ui.activity

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feedback.EmailCheckViewModel
import backend.Backend
import backend.Content
import com.ellerix.common.utils.AntiDitherClicker
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownloadGuideActivityTest {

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
     * Only the first test builds a home; the nullable field lets close skip tests that built none.
     */
    private var home: ActivityController<NewMainActivity>? = null

    @After
    fun close() {
        // The home is torn down first, and idling the main looper then runs its leftover posted
        // work before the next test.
        home?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapAfterAPause(view: View) {
        // taps within 400 ms of the last one are dropped
        ShadowSystemClock.advanceBy(Duration.ofMillis(AntiDitherClicker.lastClickStamp + 1_000))
        view.performClick()
    }

    @Test
    fun theRealTimeTabsLinkIsCopiedAndMailedAndABadEmailShowsItsTip() {
        home = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        tapAfterAPause(home!!.get().vb.indicator.findViewHolderForAdapterPosition(2)!!.itemView)
        waitUntil("the download guide opens") { app.peekNextStartedActivity() != null }
        val intent = app.nextStartedActivity
        assertEquals(DownloadGuideActivity::class.java.name, intent.component?.className)
        val guide = Robolectric.buildActivity(DownloadGuideActivity::class.java, intent).setup().get()
        val b = guide.binding
        val link = guide.getString(R.string.micmaster_soundboard)
        assertEquals(link, b.hintText.text.toString())

        tapAfterAPause(b.hintText)
        val clipboard = guide.getSystemService(ClipboardManager::class.java)
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The toast is posted to the main looper, so it only appears after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(guide.getString(R.string.download_reminder), ShadowToast.getTextOfLatestToast())

        // This is the mailbox size before the first submit: a rejected address must leave it
        // unchanged, and a valid one must grow it.
        val mailed = Content.emails.size
        b.inputField.setText("lee@mail")
        tapAfterAPause(b.submitButton)
        waitUntil("the e-mail tip") { b.footerText.visibility == View.VISIBLE }
        assertEquals(guide.getString(R.string.tip_feedback_incorrect_email), b.footerText.text.toString())
        assertEquals(mailed, Content.emails.size)

        b.inputField.setText("lee@mail.example")
        ShadowToast.reset()
        tapAfterAPause(b.submitButton)
        waitUntil("the link is mailed") { Content.emails.size > mailed }
        assertEquals("lee@mail.example", Content.emails.last())
        waitUntil("the sent toast") { ShadowToast.getLatestToast() != null }
        // The sent toast uses a custom view whose second child is its text.
        val sent = (ShadowToast.getLatestToast().view as ViewGroup).getChildAt(1) as TextView
        assertEquals(guide.getString(R.string.download_guide_email_sent), sent.text.toString())
        assertEquals("", b.inputField.text.toString())
    }

    @Test
    fun anAddressWithASemicolonGetsTheEmailTip() {
        // checkEmail returns whether the address passes, paired with the tip's string id.
        val result = runBlocking { EmailCheckViewModel().checkEmail("lee;x@mail.example") }
        assertEquals(false to R.string.tip_feedback_incorrect_email, result)
    }
}
