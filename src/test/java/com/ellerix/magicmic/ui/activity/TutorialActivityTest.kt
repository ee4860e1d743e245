/*
 * Tests the floating board that the tutorial screen's switch shows over other apps. openTutorial
 * reaches TutorialActivity as a user would, by tapping a row on the home's Mine tab. The tests
 * inspect the overlay through FloatingOverlayManager's binding and through the shadow of its
 * window manager, which lists the views added. The first test saves a recording, opens the board,
 * chooses a 1500 ms delay and checks that playback waits for it. The second checks the
 * overlay-permission request and that the board shows once the result arrives. The board and
 * SpUtils.Config are shared across the process, so each test switches the board off before it
 * ends.
 */
package com.ellerix.magicmic.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.audio2.AudioPlayer2
import app.audio2.AudioSource
import app.data.room.RecordStore
import app.overlay.FloatingOverlayManager
import backend.Backend
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.timeMillisToDate
import com.ellerix.magicmic.await
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.waitUntil
import com.ellerix.magicmic.openMineTab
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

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
        // Every media file reports a 1000 ms duration with no preparation delay, so the shadow
        // player can play it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /**
     * A getter, so each use takes the shadow of the current application.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private val board get() = FloatingOverlayManager.binding

    /**
     * The views currently added to the overlay's window manager, read from its Robolectric shadow.
     */
    private fun windows(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(FloatingOverlayManager.windowManager).views

    /** Saves a recording as the voice editor does: a WAV file in "Voice Change", then its row. */
    private fun save(time: Long): File {
        // The folder is made inside the first external media directory if it is missing.
        val dir = File(RuntimeEnvironment.getApplication().externalMediaDirs[0], "Voice Change").apply { mkdirs() }
        // The same timeMillisToDate string serves as the file name and the stored row's name.
        val name = time.timeMillisToDate()
        // 44 bytes, the size of a WAV header, with no audio after it.
        val file = File(dir, "$name.wav").apply { writeBytes(ByteArray(44)) }
        await("the record is stored") {
            // The row points at the file's absolute path, which later identifies the source that
            // plays.
            RecordStore.insertRecord(name, file.absolutePath, "Robot", "Robot", "", "", "", 1000L, time)
        }
        return file
    }

    /** The Mine tab of the home, then a tap on its floating-view row. */
    private fun openTutorial(): TutorialActivity {
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val mine = openMineTab(home)
        // Activities started earlier, including any from the home's setup, are cleared so the next
        // one read comes from the tap.
        app.clearNextStartedActivities()
        mine.binding.llTerms.performClick()
        val intent = app.nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TutorialActivity::class.java, intent).setup().get()
    }

    @Test
    fun theBoardListsMyRecordingsAndPlaysOneAfterTheChosenDelay() {
        // With the permission granted, the switch shows the board at once.
        ShadowSettings.setCanDrawOverlays(true)
        val file = save(1_700_000_000_000L)
        val tutorial = openTutorial()
        tutorial.binding.floatingSwitch.performClick()
        // Idling the main looper lets the window be added before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(windows().contains(board.root))
        assertTrue(tutorial.binding.floatingSwitch.isChecked)
        assertTrue(SpUtils.Config.hsaEnableFloating)

        board.openMenuButton.performClick()
        waitUntil("the recording is listed") { FloatingOverlayManager.adapter.itemCount == 1 }
        assertEquals(View.VISIBLE, board.recordList.visibility)
        board.toggleButton.performClick()
        assertEquals(View.VISIBLE, board.recordMenu.visibility)
        board.delay1500Button.performClick()
        assertEquals(1500L, SpUtils.Config.delayTimeSetting)
        assertEquals(View.GONE, board.recordMenu.visibility)

        // Measuring and laying out the list in a 600 by 600 box makes it bind rows, so a holder
        // exists for position 0.
        board.recordList.measure(0, 0); board.recordList.layout(0, 0, 600, 600)
        board.recordList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(View.GONE, board.recordList.visibility)
        // 1400 ms of looper time plus 300 ms of real sleep stays under the 1500 ms delay, so
        // nothing may play yet. Another 100 ms reaches 1400 + 100 = 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_400))
        Thread.sleep(300)
        assertNull("played before the delay", AudioPlayer2.currentSource)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The source that plays must be the saved file, matched by its absolute path.
        waitUntil("the recording plays") { AudioPlayer2.currentSource == AudioSource.File(file.absolutePath) }

        // A second tap removes the board, unchecks the switch and clears the setting.
        tutorial.binding.floatingSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(windows().contains(board.root))
        assertFalse(tutorial.binding.floatingSwitch.isChecked)
        assertFalse(SpUtils.Config.hsaEnableFloating)
    }

    @Test
    fun withoutThePermissionTheSwitchAsksForItAndShowsTheBoardOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false)
        val tutorial = openTutorial()
        tutorial.binding.floatingSwitch.performClick()
        // Without the permission, the switch starts the system overlay-settings screen for a
        // result instead of adding the window.
        val ask = shadowOf(tutorial).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.action)
        assertFalse(windows().contains(board.root))
        assertFalse(tutorial.binding.floatingSwitch.isChecked)

        ShadowSettings.setCanDrawOverlays(true)
        // The permission is granted first, then RESULT_OK is delivered for that request. The
        // activity must then show the board and check the switch.
        shadowOf(tutorial).receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(windows().contains(board.root))
        assertTrue(tutorial.binding.floatingSwitch.isChecked)
        // the board is a process-wide window: switched off again for the next test
        tutorial.binding.floatingSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(windows().contains(board.root))
    }
}
