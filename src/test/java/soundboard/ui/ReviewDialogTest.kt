/*
 * These Robolectric tests show the home screen's rating dialog by delivering result code 1 to
 * NewMainActivity, then set stars and check the paths the buttons take. With five stars the
 * feedback button is hidden and submit starts a view intent aimed at the store package. With two
 * stars, feedback opens FeedBackActivity, and submit shows a thank-you toast and starts nothing.
 * Each test resets hasRated, so the dialog can show.
 */
package soundboard.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.Backend
import com.ellerix.common.utils.AntiDitherClicker
import com.ellerix.common.utils.SpUtils
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.ui.activity.FeedBackActivity
import com.ellerix.magicmic.ui.home.NewMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReviewDialogTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    private var home: ActivityController<NewMainActivity>? = null

    @Before
    fun device() {
        setDeviceId()
        SpUtils.Config.hasRated = false
    }

    @After
    fun close() {
        home?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The home screen getting back result code 1, which asks for a rating. */
    private fun rateFromHome(stars: Float): ReviewDialog {
        if (home == null) home = Robolectric.buildActivity(NewMainActivity::class.java).setup()
        shadowOf(home!!.get()).callOnActivityResult(1, Activity.RESULT_OK, null)
        val dialog = ShadowDialog.getLatestDialog() as ReviewDialog
        assertTrue(dialog.isShowing)
        // Submit stays disabled until a rating is set.
        assertFalse(dialog.binding.btnSubmit.isEnabled)
        dialog.binding.ratingBar.rating = stars
        // the buttons drop a click within 400 ms of the last one
        ShadowSystemClock.advanceBy(Duration.ofMillis(AntiDitherClicker.lastClickStamp + 1_000))
        return dialog
    }

    /**
     * This removes the intent it returns from the queue, so later calls only see newer starts.
     */
    private fun started(): Intent? = shadowOf(home!!.get()).nextStartedActivity

    @Test
    fun fiveStarsOpenTheStorePageAndTheDialogIsShownOnce() {
        val dialog = rateFromHome(5f)
        assertEquals(View.GONE, dialog.binding.btnFeedback.visibility)
        assertTrue(dialog.binding.btnSubmit.isEnabled)
        dialog.binding.btnSubmit.performClick()
        val store = started()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertFalse(dialog.isShowing)

        shadowOf(home!!.get()).callOnActivityResult(1, Activity.RESULT_OK, null)
        // A second result code 1 shows no new dialog, so the latest dialog is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun twoStarsOfferFeedbackOrThankTheUser() {
        val dialog = rateFromHome(2f)
        assertEquals(View.VISIBLE, dialog.binding.btnFeedback.visibility)
        dialog.binding.btnFeedback.performClick()
        assertEquals(FeedBackActivity::class.java.name, started()?.component?.className)
        assertFalse(dialog.isShowing)

        // This is reset so the next result code 1 shows the dialog again.
        SpUtils.Config.hasRated = false
        val again = rateFromHome(2f)
        again.binding.btnSubmit.performClick()
        assertEquals(again.context.getString(R.string.rate_thank_you_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(null, started())
    }
}
