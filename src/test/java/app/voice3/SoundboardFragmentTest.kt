/*
 * Tests the soundboard tab as a phone reaches it, from the splash screen to the home and then a
 * tab tap, against the in-process backend and its Content store. It covers playing sounds, the VIP
 * and login gates, creating, renaming and deleting a soundboard, editing, sharing and deleting
 * one's own sound, recording a clip and a denied microphone. soundboard() leaves the fragment with
 * its sounds loaded and the started-activity queue empty; item(), sheet() and clickRow() wait
 * until a row, a child dialog or a labelled row exists before it is touched. Taps pass through
 * AntiDitherClicker's shared time stamp, so tick() moves the clock a second ahead before each new
 * tap sequence.
 */
package app.voice3

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SoundEffectItemBinding
import app.ui.banner.CommonDialog
import backend.Backend
import backend.Content
import com.ellerix.common.utils.AntiDitherClicker
import com.ellerix.common.utils.UserManager
import com.ellerix.lib_recorder.RecordingService
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.ui.activity.SplashActivity
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import com.ellerix.magicmic.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import soundboard.ui.NameEditFragment
import soundboard.ui.SoundActionsDialog
import soundboard.ui.SoundboardDialogFragment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundboardFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        setDeviceId()
        // a tap stamp left by an earlier test (its clock ran further) would swallow the first taps
        AntiDitherClicker::class.java.getDeclaredField("lastClickStamp").apply { isAccessible = true }.setLong(null, -1_000_000)
        // the phone's player plays any file: one second of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // the phone's microphone: silence in real time (44.1 kHz, 16-bit mono), not as fast as
        // the recorder reads
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // 44,100 samples a second at 2 bytes each is 88,200 bytes a second, so 882 zeroed
                // bytes per 10 ms sleep is 10 ms of sound per read.
                Thread.sleep(10)
                return minOf(size, 882).also { data.fill(0, offset, offset + it) }
            }
        })
    }

    /**
     * Set by soundboard(); later checks read starts, stops and permission requests from this
     * activity's shadow.
     */
    private lateinit var home: NewMainActivity

    /** Start as on a phone (splash → home), then tap the soundboard tab. */
    private fun soundboard(): SoundboardFragment {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The splash starts the home by itself; its intent is kept to build the home as the system
        // would.
        waitUntil("the home opens") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        home = Robolectric.buildActivity(NewMainActivity::class.java, next).setup().get()
        // Indicator position 1 is the soundboard tab.
        waitUntil("the tabs") { home.vb.indicator.findViewHolderForAdapterPosition(1) != null }
        home.vb.indicator.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var fragment: SoundboardFragment? = null
        waitUntil("the soundboard tab") {
            fragment = home.supportFragmentManager.fragments.filterIsInstance<SoundboardFragment>().firstOrNull()
            // A fragment that exists but has no view yet is not ready to be touched.
            fragment?.view != null
        }
        waitUntil("the sounds") { fragment!!.adapter.items.isNotEmpty() }
        // Drains starts made while opening, so each test's reads begin empty.
        while (shadowOf(home).nextStartedActivity != null) Unit
        // Puts a second between the opening taps and the test's first tap.
        tick()
        return fragment!!
    }

    private fun SoundboardFragment.names() = adapter.items.map { it.name }

    private fun SoundboardFragment.item(name: String): SoundEffectItemBinding {
        val rv = binding.layoutList.recyclerView
        val index = adapter.items.indexOfFirst { it.name == name }
        // A name not in the list gives -1 and the wait for its row never succeeds.
        rv.scrollToPosition(index)
        waitUntil("the row of $name") { rv.findViewHolderForAdapterPosition(index) != null }
        val holder = rv.findViewHolderForAdapterPosition(index) as app.base.BaseListAdapter.BindingViewHolder
        return holder.binding as SoundEffectItemBinding
    }

    private fun tick() {
        // Moves the system clock a second, beyond the tap filter's window, then lets the main
        // looper run what is due within 100 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * inline with reified T lets filterIsInstance and the wait label use the sheet's class at run
     * time.
     */
    private inline fun <reified T : DialogFragment> SoundboardFragment.sheet(): T {
        var sheet: T? = null
        waitUntil("the ${T::class.simpleName}") {
            sheet = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            sheet?.view != null
        }
        return sheet!!
    }

    /**
     * Only rows laid out on screen are searched. FIND_VIEWS_WITH_TEXT matches text that contains
     * the label ignoring case, and the first matching row wins, null if none.
     */
    private fun RecyclerView.row(label: String): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { row ->
        ArrayList<View>().also { row.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    private fun RecyclerView.clickRow(label: String) {
        waitUntil("the row $label") { row(label) != null }
        row(label)!!.performClick()
    }

    @Test
    fun showsTheMemeSoundsOfTheStandInAndPlaysOneOnTap() {
        val fragment = soundboard()
        // The tab opens on the Memes category with its two sounds.
        assertEquals("Memes", fragment.binding.tvCategoryName.text.toString())
        assertEquals(listOf("Air horn", "Drum roll"), fragment.names())
        fragment.item("Air horn").ivIcon.performClick()
        // A tap on a free sound brings the player's state to 6.
        waitUntil("the air horn plays") { fragment.soundViewModel.audioPlayer.state.value == 6 }
        // The played sound's name is then held in selectedCategoryState.
        assertEquals("Air horn", fragment.soundViewModel.selectedCategoryState.value?.name)
    }

    @Test
    fun aVipSoundSendsANonMemberToPurchase() {
        val fragment = soundboard()
        fragment.binding.ivMore.performClick()
        // The more button opens the category sheet, and picking Games swaps the list to its
        // sounds.
        fragment.sheet<SoundboardDialogFragment>().binding.rvCategoryList.clickRow("Games")
        waitUntil("the games sounds") { "Coin" in fragment.names() }
        assertEquals("Games", fragment.binding.tvCategoryName.text.toString())
        fragment.item("Coin").ivIcon.performClick()
        waitUntil("the purchase screen") {
            shadowOf(home).nextStartedActivity?.component?.className == PurchaseActivity::class.java.name
        }
    }

    @Test
    fun aTouristIsSentToLogInToAddASoundboard() {
        val fragment = soundboard()
        // A fresh start is a tourist login, which the add entry turns away.
        assertTrue(runBlocking { UserManager.isTouristLogin() })
        fragment.binding.tvCategoryName.performClick()
        fragment.sheet<SoundboardDialogFragment>().binding.tvAddCategory.performClick()
        waitUntil("the login screen") {
            shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name
        }
        // The tourist gets the login screen and no name sheet.
        assertTrue(fragment.childFragmentManager.fragments.none { it is NameEditFragment })
    }

    private fun signUp() {
        val email = "sb${System.nanoTime()}@mail.example"
        // A new address per call, so each test signs up a fresh user.
        signUpThroughLogin(email, "Sam")
    }

    @Test
    fun aSignedInUserCreatesRenamesAndDeletesASoundboard() {
        val fragment = soundboard()
        signUp()
        fragment.binding.ivMore.performClick()
        fragment.sheet<SoundboardDialogFragment>().binding.tvAddCategory.performClick()
        var edit = fragment.sheet<NameEditFragment>()
        edit.binding.input.setText("Pranks")
        // loadingText serves as the confirm button of the name sheet.
        edit.binding.loadingText.performClick()
        // Content.soundboards() maps ids to names, so the new board is found by its name and its
        // id kept.
        waitUntil("the new soundboard") { "Pranks" in Content.soundboards().values }
        val id = Content.soundboards().entries.first { it.value == "Pranks" }.key
        val sheet = fragment.sheet<SoundboardDialogFragment>()
        // The new id has to appear in the second list of the categories state before its manage
        // row is used.
        waitUntil("the new row") { fragment.soundViewModel.categoriesState.value.second.any { it.id == id } }

        tick()
        // Takes the new board to be first in the manage list.
        sheet.binding.rvCategoryManageList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_edit).performClick()
        waitUntil("the rename sheet") { fragment.childFragmentManager.fragments.any { it is NameEditFragment && it.type == 2 && it.view != null } }
        // The creating sheet may still be attached, so the rename sheet is picked out by its type
        // value 2.
        edit = fragment.childFragmentManager.fragments.filterIsInstance<NameEditFragment>().first { it.type == 2 }
        edit.binding.input.setText("Jokes")
        edit.binding.loadingText.performClick()
        waitUntil("renamed") { Content.soundboards()[id] == "Jokes" }

        tick()
        sheet.binding.rvCategoryManageList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).performClick()
        // Deleting asks for confirmation in a CommonDialog before the board goes from the store.
        val confirm = ShadowDialog.getLatestDialog() as CommonDialog
        confirm.binding.btnConfirm.performClick()
        waitUntil("deleted") { id !in Content.soundboards() }
    }

    @Test
    fun myOwnSoundIsSharedAndDeletedFromItsSoundboard() {
        val fragment = soundboard()
        signUp()
        fragment.binding.ivMore.performClick()
        fragment.sheet<SoundboardDialogFragment>().binding.tvAddCategory.performClick()
        val edit = fragment.sheet<NameEditFragment>()
        // A fresh name per run, read back from the input below for the lookups.
        edit.binding.input.setText("Mine${System.nanoTime()}")
        edit.binding.loadingText.performClick()
        val name = edit.binding.input.text.toString()
        waitUntil("the new soundboard") { name in Content.soundboards().values }
        val board = Content.soundboards().entries.first { it.value == name }.key
        // Adds a sound owned by the user to the new board and returns its id, which the editor
        // intent must carry.
        val sound = Content.addOwnSound(board, "My laugh", "goblin.wav")
        tick()
        fragment.sheet<SoundboardDialogFragment>().binding.rvCategoryManageList.clickRow(name)
        waitUntil("my sound") { fragment.names() == listOf("My laugh") }

        // A long press on one's own sound opens the actions sheet; each action below starts from a
        // new press.
        fragment.item("My laugh").ivIcon.performLongClick()
        fragment.sheet<SoundActionsDialog>().binding.tvEdit.performClick()
        waitUntil("the sound editor") {
            shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == SoundEffectEditActivity::class.java.name }
                ?.getLongExtra("EXTRA_SOUND_EFFECT_ID", 0) == sound
        }

        tick()
        fragment.item("My laugh").ivIcon.performLongClick()
        fragment.sheet<SoundActionsDialog>().binding.tvShare.performClick()
        waitUntil("the share sheet") { shadowOf(home).nextStartedActivity?.action == Intent.ACTION_CHOOSER }

        tick()
        fragment.item("My laugh").ivIcon.performLongClick()
        fragment.sheet<SoundActionsDialog>().binding.tvDelete.performClick()
        (ShadowDialog.getLatestDialog() as CommonDialog).let { it.binding.btnConfirm.performClick() }
        // The sound has to leave the store before it leaves the list.
        waitUntil("deleted at the stand-in") { !Content.hasSound(sound) }
        waitUntil("gone from the list") { fragment.names().isEmpty() }
    }

    /**
     * Records through the recording service for [ms] and returns the screen it opened, if any. A
     * stop tap within 400 ms of the record tap is not taken (one tap stamp for all buttons).
     */
    private fun record(fragment: SoundboardFragment, ms: Long): Intent? {
        // Keeps the record tap clear of the previous tap's stamp.
        tick()
        val tapped = android.os.SystemClock.elapsedRealtime()
        fragment.binding.ivRecord.performClick()
        // The record tap starts the recording service; its intent carries the output path.
        val start = shadowOf(app).nextStartedService
        assertEquals(RecordingService::class.java.name, start.component!!.className)
        // the system's calls, without the controller's looper idling: the pulse on the record
        // button animates for as long as the recording runs (frames only as the clock moves)
        ShadowChoreographer.setPaused(true)
        // Robolectric does not run started services, so the service is created and started by hand
        // with start id 1.
        val service = Robolectric.buildService(RecordingService::class.java, start).create().get()
        service.onStartCommand(start, 0, 1)
        try {
            waitUntil("recording") { fragment.binding.ivRecording.visibility == View.VISIBLE }
            waitUntil("the microphone is read") { File(start.getStringExtra("path")!!).length() > 44 }
            // the stop tap [ms] after the record tap
            ShadowSystemClock.advanceBy(Duration.ofMillis(tapped + ms - android.os.SystemClock.elapsedRealtime()))
            fragment.binding.ivRecording.performClick()
            // The stop tap must stop the same service.
            assertEquals(RecordingService::class.java.name, shadowOf(home).nextStoppedService.component!!.className)
        } finally {
            // Ends the service even when a wait above fails, so its recording stops with the test.
            service.onDestroy()
        }
        waitUntil("the recording ends") { fragment.recordViewModel.stateFlow.value is RecordViewModel.RecordState.FinishRecord }
        // Gives the finished recording 500 ms to act, such as starting the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Null when the recording started nothing.
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun aRecordedClipOpensTheSoundEditorAndATooShortOneDoesNot() {
        val fragment = soundboard()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // 450 ms is past the 400 ms tap window, so the stop is taken, yet the clip is marked not
        // efficient and opens nothing.
        val short = record(fragment, 450)
        assertNull(short)
        assertFalse((fragment.recordViewModel.stateFlow.value as RecordViewModel.RecordState.FinishRecord).isEfficient)

        // A 2-second clip opens the sound editor with a file that exists.
        val editor = record(fragment, 2_000)!!
        assertEquals(SoundEffectEditActivity::class.java.name, editor.component!!.className)
        assertTrue(File(editor.getStringExtra("EXTRA_AUDIO_FILE_PATH")!!).exists())
    }

    @Test
    fun aDeniedMicrophoneLeadsToTheAppSettings() {
        val fragment = soundboard()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        tick()
        fragment.binding.ivRecord.performClick()
        // the system's permission prompt: the user denies
        val request = shadowOf(home).lastRequestedPermission
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        waitUntil("the explanation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the app settings") {
            shadowOf(app).nextStartedActivity?.action == android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        }
    }
}
