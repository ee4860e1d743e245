/*
 * Tests the sound search screen, reached as on a phone from the splash through the home's
 * soundboard tab. search walks that path and returns once the All page lists six sounds. list and
 * names read the resumed page's RecyclerView and its adapter items. preview plays a sound, and add
 * previews a sound and then taps add. The tests cover filtering by a category chip and a search
 * term, the preview with its action bar and share, adding sounds to a new or chosen soundboard for
 * a signed-in user, and sending a tourist to log in. Tap timing and the clock carry over between
 * tests, so device resets AntiDitherClicker and tick advances the system clock before taps.
 */
package com.ellerix.magicmic.ui.soundboard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SoundEffectItemBinding
import app.voice3.SoundEffectAdapter
import app.voice3.SoundboardFragment as SoundboardTab
import backend.Backend
import backend.Content
import com.ellerix.common.utils.AntiDitherClicker
import com.ellerix.common.utils.UserManager
import kotlinx.coroutines.runBlocking
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.ui.activity.SplashActivity
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import soundboard.SoundboardFragment
import soundboard.ui.SoundEffectPickerDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundEffectSearchActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() {
        setDeviceId()
        // lastClickStamp is pushed far into the past so the first taps of each test are not
        // treated as repeats.
        AntiDitherClicker::class.java.getDeclaredField("lastClickStamp").apply { isAccessible = true }.setLong(null, -1_000_000)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /** Start as on a phone (splash → home → soundboard tab), then tap the tab's search. */
    private fun search(): SoundEffectSearchActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The started intent is kept so the home gets the same extras the splash sent.
        waitUntil("the home opens") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val home = Robolectric.buildActivity(NewMainActivity::class.java, next).setup().get()
        // Position 1 of the indicator is the tab that opens the soundboard fragment.
        waitUntil("the tabs") { home.vb.indicator.findViewHolderForAdapterPosition(1) != null }
        home.vb.indicator.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var tab: SoundboardTab? = null
        waitUntil("the soundboard tab") {
            // The tab is found by type, and its view must exist before its binding is used.
            tab = home.supportFragmentManager.fragments.filterIsInstance<SoundboardTab>().firstOrNull()
            tab?.view != null
        }
        // Every activity the home has started so far is drained, so the next one read comes from
        // the search tap.
        while (shadowOf(home).nextStartedActivity != null) Unit
        tab!!.binding.ivSearch.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SoundEffectSearchActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(SoundEffectSearchActivity::class.java, intent).setup().get()
        waitUntil("all sounds") { activity.names().size == 6 }
        return activity
    }

    /** The list of the page shown ("All" at first). */
    private fun SoundEffectSearchActivity.list(): RecyclerView {
        var page: SoundboardFragment? = null
        waitUntil("the page") {
            // The page shown is the first SoundboardFragment that is resumed.
            page = supportFragmentManager.fragments.filterIsInstance<SoundboardFragment>().firstOrNull { it.isResumed }
            page?.view != null
        }
        return page!!.binding.recyclerView
    }

    private fun SoundEffectSearchActivity.names() = (list().adapter as SoundEffectAdapter).items.map { it.name }

    /**
     * Moves the system clock on by a second, so the next tap comes more than a second after the
     * last, then runs 600 ms of main-looper time.
     */
    private fun tick() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun SoundEffectSearchActivity.preview(name: String) {
        tick()
        val rv = list()
        // The row index comes from the adapter items. findViewHolderForAdapterPosition returns
        // null until that row is bound.
        val index = names().indexOf(name)
        waitUntil("the row of $name") { rv.findViewHolderForAdapterPosition(index) != null }
        val holder = rv.findViewHolderForAdapterPosition(index) as app.base.BaseListAdapter.BindingViewHolder
        (holder.binding as SoundEffectItemBinding).ivIcon.performClick()
        waitUntil("$name plays") { viewModel.audioPlayer.state.value == 6 }
    }

    @Test
    fun aCategoryAndASearchTermFilterTheSounds() {
        val activity = search()
        val chips = activity.vb.rvClass
        waitUntil("the Meme chip") { chips.findViewHolderForAdapterPosition(2) != null }
        // Chip 2 is the Meme chip, and the filter must leave these two sounds in this order.
        chips.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil("the meme sounds") { activity.names() == listOf("Air horn", "Drum roll") }
        waitUntil("the Meme chip chosen") { chips.findViewHolderForAdapterPosition(2)!!.itemView.isSelected }
        // The term narrows the Meme list, and tick gives the search clock and looper time.
        activity.vb.svSearch.etSearch.setText("drum")
        tick()
        waitUntil("the search result") { activity.names() == listOf("Drum roll") }
    }

    @Test
    fun previewingPlaysTheSoundAndSharesIt() {
        val activity = search()
        activity.preview("Dog bark")
        assertEquals("Dog bark", activity.viewModel.pendingSoundFlow.value?.name)
        assertEquals("Dog bark", activity.vb.tvSoundName.text.toString())
        assertEquals(View.VISIBLE, activity.vb.llAction.visibility)
        // the action bar stays 20dp above the navigation bar
        ViewCompat.dispatchApplyWindowInsets(activity.vb.root, WindowInsetsCompat.Builder()
            .setInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build())
        // The dispatched insets give the navigation bar a 48 px bottom. The margin must be 20 dp
        // in pixels plus 48, for example 20 × 1 + 48 = 68 at density 1.
        val margin = (activity.vb.llAction.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        assertEquals((20 * activity.resources.displayMetrics.density).toInt() + 48, margin)
        tick()
        // On this screen, ivSearch starts the share chooser for the previewed sound.
        activity.vb.ivSearch.performClick()
        waitUntil("the share sheet") { shadowOf(activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
    }

    /** Picks [name] and taps "add to my soundboard". */
    private fun SoundEffectSearchActivity.add(name: String) {
        preview(name)
        tick()
        vb.btnAdd.performClick()
    }

    @Test
    fun aSignedInUserAddsSoundsToASoundboardMadeOrChosen() {
        // A signed-in user with no soundboard yet.
        signUpThroughLogin("add${System.nanoTime()}@mail.example", "Sam")
        // no soundboard yet: the sound goes on a new one
        search().add("Air horn")
        // The board made is named with the default category string from resources.
        val made = RuntimeEnvironment.getApplication().getString(R.string.default_sound_effect_category)
        waitUntil("the soundboard made") { made in Content.soundboards().values }
        val first = Content.soundboards().entries.first { it.value == made }.key
        waitUntil("the sound on it") { Content.sounds(first).keys == setOf("Air horn") }
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.add_sound_effect_success) }

        // two soundboards: the user picks one
        val pranks = Content.addSoundboard("Pranks")
        // search runs the whole path from the splash again. With two boards, the add opens the
        // picker instead.
        search().add("Dog bark")
        var picker: SoundEffectPickerDialog? = null
        waitUntil("the soundboard picker") { (ShadowDialog.getLatestDialog() as? SoundEffectPickerDialog)?.also { picker = it } != null }
        // The picker starts on the board made first.
        assertEquals(made, picker!!.binding.tvName.text.toString())
        picker!!.binding.ivDropDown.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.list_view)
        // The popup's list is measured and laid out by hand so row 1, Pranks, is bound.
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Pranks", picker!!.binding.tvName.text.toString())
        picker!!.binding.confirmButton.performClick()
        waitUntil("the sound on the soundboard chosen") { Content.sounds(pranks).keys == setOf("Dog bark") }
    }

    @Test
    fun aTouristIsSentToLogIn() {
        // an earlier test of this class (one JVM) may have signed a user up
        UserManager.client.logout()
        waitUntil("log-out") { runBlocking { UserManager.getCurrentUser() } == null }
        // A tourist's add must start LoginActivity, read from the application's started
        // activities.
        search().add("Air horn")
        waitUntil("the login screen") {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == LoginActivity::class.java.name
        }
    }
}
