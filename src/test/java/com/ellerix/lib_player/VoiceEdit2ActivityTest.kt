/*
 * Opens the audio voice editor the way its callers do, using WAV files written here, and checks
 * what it produces. The tests cover a cloud voice change that is then shared and saved with a
 * noise gate. They also cover the purchase screen for a VIP voice, an MP3 conversion for a long
 * recording, and an end to loading when the file is missing. Sound is measured with the ffmpeg and
 * ffprobe helpers in VideoEditActivityTest's companion. As there, the backend starts once per
 * class and setDeviceId runs before every test.
 */
package com.ellerix.lib_player

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.data.room.RecordStore
import backend.Backend
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.waitUntil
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
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class VoiceEdit2ActivityTest {

    companion object {
        /**
         * Runs once before the class's tests, so every editor here works against the same started
         * backend.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() = setDeviceId()

    /** A 16-bit mono 16 kHz WAV of a 440 Hz tone lasting [seconds]. */
    private fun wav(name: String, seconds: Int): File {
        // filesDir belongs to the current test's application; each test passes its own name.
        val file = File(RuntimeEnvironment.getApplication().filesDir, name)
        // 16000 mono samples a second at 2 bytes each: 2 s gives 32000 samples and 64000 data
        // bytes.
        val samples = 16000 * seconds
        RandomAccessFile(file, "rw").use { f ->
            fun le(v: Int, n: Int) = repeat(n) { f.write((v shr (8 * it)) and 0xff) }
            // The RIFF size counts everything after its own 8 bytes, 36 header bytes plus the
            // data: 64036 for 2 s.
            f.writeBytes("RIFF"); le(36 + samples * 2, 4); f.writeBytes("WAVEfmt ")
            // A 16-byte fmt chunk: format 1 (PCM), one channel, 16000 Hz, byte rate 32000 (16000 ×
            // 2), block align 2, 16 bits a sample.
            le(16, 4); le(1, 2); le(1, 2); le(16000, 4); le(32000, 4); le(2, 2); le(16, 2)
            // The data chunk's size is the sample count times 2.
            f.writeBytes("data"); le(samples * 2, 4)
            val data = ByteArray(samples * 2)
            for (i in 0 until samples) {
                // An amplitude of 8000 stays well inside the 16-bit range; each sample is stored
                // low byte, then high byte.
                val s = (Math.sin(2 * Math.PI * 440 * i / 16000) * 8000).toInt()
                data[2 * i] = s.toByte(); data[2 * i + 1] = (s shr 8).toByte()
            }
            f.write(data)
        }
        return file
    }

    /** The mean magnitude of an audio file's samples, as the host's ffmpeg decodes them. */
    private fun level(audio: File): Int {
        // Decodes to raw 16-bit little-endian samples at the file's own rate and channel count.
        val pcm = ByteBuffer.wrap(VideoEditActivityTest.ffmpeg("-i", audio.path, "-f", "s16le", "-")).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        // Sum of absolute values over the sample count: a full-scale sine of amplitude 8000
        // averages about 5093 (8000 × 2/π).
        return (0 until pcm.limit()).sumOf { Math.abs(pcm[it].toInt()) } / pcm.limit()
    }

    /** Opens the editor the way the recording screen (source 0) or the AI tab (source 1) does. */
    private fun open(file: File, source: Int, voiceId: String?): VoiceEdit2Activity {
        // A plain activity gives starter.start a context, and its shadow captures the intent
        // instead of launching it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VoiceEdit2Activity.starter.start(host, file.absolutePath, source, voiceId)
        // The editor is built from the captured intent, so it sees exactly the extras that
        // starter.start put in.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(VoiceEdit2Activity::class.java, intent).setup().get()
    }

    private fun VoiceEdit2Activity.voiceList(): RecyclerView =
        findViewById<RecyclerView>(R.id.rv_list)

    @Test
    fun changeTheVoiceOfARecordingShareAndSaveIt() {
        // Source 0 with a voice already chosen, as the recording screen does after a pick.
        val editor = open(wav("take.wav", 2), 0, "vc-timbre-0064")
        // More than one item means the list has loaded past its first entry.
        waitUntil("the voice list shows") { (editor.voiceList().adapter?.itemCount ?: 0) > 1 }
        waitUntil("the chosen AI voice is changed by the cloud and played") {
            // Waits until that voice is selected and the pair's second value is 0.
            editor.viewModel.voiceSelectionFlow.value?.let { it.first.voice.id == "vc-timbre-0064" && it.second == 0 } == true
        }
        // The changed audio is expected under the view model's workDir in AI/, named after the
        // voice id.
        val changed = File(editor.viewModel.workDir, "AI/vc-timbre-0064.wav")
        // Alice raises the pitch by 1.3 (440 Hz to 572 Hz, two crossings a cycle) and keeps the 2 s.
        assertEquals(2.0, VideoEditActivityTest.seconds(changed), 0.05)
        assertEquals(1144.0, VideoEditActivityTest.crossingsPerSecond(changed).toDouble(), 40.0)
        // The music list must have loaded too.
        assertTrue(editor.viewModel.bgmListFlow.value!!.isNotEmpty())

        // rightPanel starts the share.
        editor.binding.rightPanel.performClick()
        var shared: android.content.Intent? = null
        waitUntil("the share sheet opens") { shadowOf(editor).nextStartedActivity?.also { shared = it } != null }
        // The send intent may arrive inside a chooser's EXTRA_INTENT or on its own, and the elvis
        // operator covers both.
        val send = shared!!.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java) ?: shared!!
        val uri = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        // The stream is handed out as a content URI from the app's FileProvider authority.
        assertEquals("com.ellerix.magicmic.fileprovider", uri.authority)

        // The denoise slider is set to 100 before the save, which leftPanel triggers, so the saved
        // file can be compared with the changed one.
        editor.findViewById<android.widget.SeekBar>(R.id.slider_dnoise).progress = 100
        editor.binding.leftPanel.performClick()
        waitUntil("the save closes the editor") { editor.isFinishing }
        // Read on Dispatchers.IO; last picks the final record with this voice id in the order
        // getAll returns.
        val records = runBlocking(Dispatchers.IO) { RecordStore.getDatabase().recordDao().getAll() }
        val record = records.last { it.changerId == "vc-timbre-0064" }
        assertEquals("Alice", record.changerName)
        // the noise gate at full strength fades the tone, which stays under its threshold
        assertTrue(level(File(record.path)) < level(changed) / 2)
    }

    @Test
    fun aVipVoiceSendsANonMemberToPurchase() {
        // Source 1 with no preset voice, as the AI tab opens it.
        val editor = open(wav("clip.wav", 1), 1, null)
        waitUntil("the voice list shows") { (editor.voiceList().adapter?.itemCount ?: 0) > 1 }
        val list = editor.voiceList()
        val vip = editor.viewModel.voiceListFlow.value!!.indexOfFirst { it.voice.id == "Goblin" }
        list.scrollToPosition(vip)
        // The row is awaited after the scroll, because the holder only exists once the list has
        // laid it out.
        waitUntil("the VIP voice's row") { list.findViewHolderForAdapterPosition(vip) != null }
        list.findViewHolderForAdapterPosition(vip)!!.itemView.findViewById<android.view.View>(R.id.iv_icon).performClick()
        // Each check removes one started intent, so other starts are passed over until the
        // purchase screen's turns up.
        waitUntil("the purchase screen opens") {
            shadowOf(editor).nextStartedActivity?.component?.className == PurchaseActivity::class.java.name
        }
    }

    @Test
    fun aLargeRecordingIsConvertedToMp3ByFfmpeg() {
        // 170 s at 16 kHz gives 2,720,000 samples, 5,440,000 data bytes.
        val editor = open(wav("long.wav", 170), 0, null)
        // voiceConfig appears only once the conversion has run.
        waitUntil("the conversion") { editor.viewModel.voiceConfig != null }
        val mp3 = File(editor.viewModel.voiceConfig!!.aiSourcePath)
        assertEquals("AI_Source.mp3", mp3.name)
        // An MP3 begins with an ID3 tag or with a frame's 0xFF sync byte, and either one is
        // accepted.
        val head = mp3.readBytes().take(3).toByteArray()
        assertTrue(String(head) == "ID3" || (head[0].toInt() and 0xff) == 0xff)
    }

    @Test
    fun aRecordingThatIsGoneEndsTheLoading() {
        // The editor clears its work folders first; the marker's deletion shows that the load ran.
        val marker = File(RuntimeEnvironment.getApplication().externalCacheDir, "VoiceEdit/marker").apply { parentFile!!.mkdirs(); createNewFile() }
        // gone.wav is never written, so the editor gets a path with no file behind it.
        val editor = open(File(RuntimeEnvironment.getApplication().filesDir, "gone.wav"), 0, null)
        waitUntil("the work folders are cleared") { !marker.exists() }
        // The test passes once the status reaches 0 despite the missing file.
        waitUntil("the loading ends") { editor.viewModel.statusFlow.value == 0 }
    }
}
