/*
 * Tests the recording screen under Robolectric, with a shadow microphone that feeds a generated
 * tone at real-time pace. One test picks a voice, switches to audio mode, and records through
 * RecordingService past the three-second unlock. It then stops and checks the WAV header and that
 * the voice editor opens with the chosen voice. The other test refuses the microphone and walks
 * through the rationale dialog, the permission request and the retry dialog until the screen
 * finishes. The microphone source is set before each test and cleared after it; both tests reach
 * the screen through openRecordingScreen.
 */
package com.ellerix.lib_recorder

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.toVoiceCapture
import app.voice3.VoicePickerDialog
import com.ellerix.lib_player.VoiceEdit2Activity
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.waitUntil
import org.junit.After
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
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class RecordingActivityTest {

    companion object {
        /**
         * Runs once before the class's tests, so both recording screens work against the same
         * started backend.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    /** The host's microphone: a 440 Hz tone delivered at the pace a real one records (44.1 kHz, 16 bit, mono). */
    private object Microphone : ShadowAudioRecord.AudioRecordSource {
        /**
         * The counter carries the sine's phase from one read to the next, so the tone stays
         * continuous; it lives in an object, so it is never reset between tests.
         */
        var samples = 0L
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            // At most 1764 bytes a read, which is 882 samples or 20 ms at 44.1 kHz, rounded down
            // to whole 2-byte samples.
            val n = minOf(sizeInBytes, 1764) / 2 * 2
            for (i in 0 until n / 2) {
                // A 440 Hz sine at amplitude 8000, stored low byte first.
                val v = (Math.sin(2 * Math.PI * 440 * samples++ / 44100) * 8000).toInt()
                audioData[offsetInBytes + 2 * i] = v.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
            }
            // Sleeps for as long as the data lasts at 88200 bytes a second (44100 × 2): 1764 bytes
            // take 20 ms, so the chronometer and the recorded length keep pace.
            Thread.sleep(n * 1000L / 88200)
            return n
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        setDeviceId()
        // From here on, every read the app makes from AudioRecord is served by Microphone, until
        // the source is cleared after the test.
        ShadowAudioRecord.setSource(Microphone)
    }

    @After
    fun microphone() = ShadowAudioRecord.clearSource()

    /** What the AI voices tab's record button runs: the voice list, then the recording screen. */
    private fun openRecordingScreen(): RecordingActivity {
        // toVoiceCapture runs on an empty FragmentActivity taken to the resumed state, with its
        // lifecycle.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        toVoiceCapture(host, host.lifecycle)
        var next: Intent? = null
        // The first Room open and the voice list can take longer than one wait on a loaded host.
        repeat(3) { if (next == null) runCatching { waitUntil("the recording screen is started") { shadowOf(host).nextStartedActivity?.also { next = it } != null } } }
        assertEquals(RecordingActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(RecordingActivity::class.java, next).setup().get()
    }

    @Test
    fun recordsAWavAndOpensTheVoiceEditorWithTheChosenVoice() {
        // Type 0 opens the screen in video mode, so tvSwitchMode below has to move it to audio
        // (type 1).
        SpUtils.Config.lastUserSelectRecordType = 0 // a first visit opens on video
        // Camera and microphone are both granted, so neither mode has to ask.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val screen = openRecordingScreen()
        // llVoice opens the picker, and idling lets its dialog fragment attach.
        screen.binding.llVoice.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<VoicePickerDialog>().single()
        val voices = picker.binding.rvVoices
        // Both the adapter count and the laid-out children are awaited, so getChildAt(1) exists.
        waitUntil("the picker lists the voices") { voices.adapter!!.itemCount > 1 && voices.childCount > 1 }
        // Clicks the second row's icon, then llCurVoice.
        voices.getChildAt(1).findViewById<android.view.View>(com.ellerix.magicmic.R.id.iv_icon).performClick()
        picker.binding.llCurVoice.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Item 1 of the voice list in the screen's own intent is expected to be the picked voice,
        // and its name to show in tvVoice.
        val chosen = screen.intent.getParcelableArrayListExtra<NewVoiceBean>("EXTRA_IN_VOICE_BEAN_LIST")!![1]
        assertEquals(chosen.name, screen.binding.tvVoice.text.toString())
        screen.binding.tvSwitchMode.performClick()
        waitUntil("audio mode") { screen.recordViewModel.recordType.value == 1 }

        // Robolectric only records the service start, so RecordingService is built and started by
        // hand with flags 0 and start id 1.
        screen.binding.recordButton.performClick()
        val start = shadowOf(app).nextStartedService
        assertEquals(RecordingService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(RecordingService::class.java, start).create().startCommand(0, 1)
        // The chronometer's base is an elapsedRealtime value; the button counts as unlocked once
        // more than 3000 ms have passed and it is enabled.
        val base = screen.binding.chronometer.base
        waitUntil("the button unlocks after three seconds") {
            SystemClock.elapsedRealtime() - base > 3000 && screen.binding.recordButton.isEnabled
        }

        // The second tap stops the service; Robolectric only records the stop, so the service is
        // destroyed by hand, and the editor starts afterwards.
        screen.binding.recordButton.performClick()
        assertEquals(RecordingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        var editor: Intent? = null
        waitUntil("the voice editor is started") { shadowOf(screen).nextStartedActivity?.also { editor = it } != null }
        assertEquals(VoiceEdit2Activity::class.java.name, editor!!.component!!.className)
        // The SelectVoice extra carries the picked voice's id, and File carries the WAV's path.
        assertEquals(chosen.id, editor!!.getStringExtra("SelectVoice"))

        val wav = File(editor!!.getStringExtra("File")!!)
        // The 44-byte header is read little-endian: at offset 4 the RIFF size (file length minus
        // 8), at 24 the sample rate, at 40 the data size (file length minus 44).
        val header = ByteBuffer.wrap(wav.readBytes(), 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(wav.readBytes(), 0, 4))
        assertEquals(wav.length() - 8, header.getInt(4).toLong())
        assertEquals(44100, header.getInt(24))
        assertEquals(wav.length() - 44, header.getInt(40).toLong())
        // A positive data size shows that samples from Microphone arrived.
        assertTrue("some sound was recorded", header.getInt(40) > 0)
        assertTrue(screen.isFinishing)
    }

    /**
     * Reads the text of an AlertDialog's standard message view.
     */
    private fun AlertDialog.message() = findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun withoutTheMicrophonePermissionTheRationaleThenTheRetryShow() {
        // In audio mode, only RECORD_AUDIO is requested.
        SpUtils.Config.lastUserSelectRecordType = 1
        // With the rationale flag set, the screen shows its explanation dialog before asking.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        val screen = openRecordingScreen()
        val rationale = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.record_permission_request_desc), rationale.message())

        // The positive button leads to the permission request, and idling lets it go out.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Robolectric does not answer permission requests, so a denial is passed in by hand with
        // the request's own code and permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(com.ellerix.common.R.string.record_permission_cancel), retry.message())
        // The retry dialog's negative button finishes the screen.
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
