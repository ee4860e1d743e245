/*
 * Saves recordings the way the voice editor does, as a WAV file plus a row in the record store,
 * then opens the recordings screen. The tests cover newest-first listing, tapping to play, pause
 * and resume, sharing through the app's file provider, and renaming the file and row through a
 * prompt. They also cover deleting through a confirm dialog, a video row that shows a cover and
 * opens the player, a row whose file is gone, and the duration text in a half-hour time zone.
 * PacedAudioTrack makes audio writes take real time, so playback lasts about as long as on a
 * device.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.media.AudioTrack
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.room.RecordStore
import app.databinding.LoadingFormBinding
import app.ui.banner.CommonDialog
import backend.Backend
import com.ellerix.common.data.bean.RecordBean
import com.ellerix.common.utils.timeMillisToDate
import com.ellerix.fmodsound.FmodSound
import com.ellerix.magicmic.R
import com.ellerix.magicmic.await
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import soundboard.ui.PromptDialog
import java.io.File

/** Robolectric's AudioTrack takes PCM at once; a device takes it at its sample rate (16 kHz here). */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        // Sixteen 16-bit samples make one millisecond at 16 kHz mono, so 16 000 samples sleep 1
        // 000 ms; returning size reports every sample as written.
        Thread.sleep(size / 16L)
        return size
    }
}

/**
 * The Config installs the paced AudioTrack for every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class MyRecordActivityTest {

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
        // The store outlives a test in this process: start from no records.
        await("the store is emptied") { RecordStore.deleteRecords(*RecordStore.getDatabase().recordDao().getAll().toTypedArray()) }
    }

    /** Saves a recording as the voice editor's save does: a file named by its time in "Voice Change", then the row. */
    private fun save(time: Long): File {
        // Records are kept under the first external media directory, in the folder the editor
        // uses.
        val dir = File(RuntimeEnvironment.getApplication().externalMediaDirs[0], "Voice Change").apply { mkdirs() }
        // The name comes from the time, so saves at different times give different files, while
        // two saves at the same time would share a name.
        val name = time.timeMillisToDate()
        // Three seconds of silence as 16-bit mono 16 kHz WAV.
        val data = 96_000
        // The header's sizes follow from the data: the RIFF size is 36 + 96 000, the byte rate is
        // 16 000 × 2 = 32 000, the block align is 2, and 96 000 bytes is 3 s × 32 000.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        // Zero-filled samples after the 44-byte header make the silence.
        val file = File(dir, "$name.wav").apply { writeBytes(header.array() + ByteArray(data)) }
        await("the record is stored") {
            RecordStore.insertRecord(name, file.absolutePath, "Robot", "Robot", "", "", "", 1000L, time)
        }
        return file
    }

    private fun rows(): List<RecordBean> = await("the rows") { RecordStore.getDatabase().recordDao().getAll() }

    private fun open(): MyRecordActivity = Robolectric.buildActivity(MyRecordActivity::class.java).setup().get()

    /**
     * The list is measured and laid out at a fixed 1080 × 1920 so that it binds rows; without a
     * layout the holder lookup returns null and the !! throws.
     */
    private fun MyRecordActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rv_local_record)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listPlayRenameAndDeleteRecordings() {
        val older = save(1_700_000_000_000L)
        val newer = save(1_700_000_100_000L)
        val screen = open()
        waitUntil("both records are listed") { screen.adapter.itemCount == 2 }
        // The newer save must be listed first.
        assertEquals(listOf(newer.path, older.path), screen.adapter.dataList.map { it.record.path })

        // Tapping the same row cycles through play, pause and resume.
        screen.row(1).performClick()
        waitUntil("the older record plays") { FmodSound.isPlaying() && screen.adapter.isCurrent(screen.adapter.dataList[1]) }
        screen.row(1).performClick()
        waitUntil("a second tap pauses it") { FmodSound.isPaused() }
        screen.row(1).performClick()
        waitUntil("a third tap resumes it") { FmodSound.isPlaying() && !FmodSound.isPaused() }

        screen.row(0).findViewById<View>(R.id.iv_share).performClick()
        var shared: Intent? = null
        waitUntil("the share sheet opens") { shadowOf(screen).nextStartedActivity?.also { shared = it } != null }
        // The started intent may be a chooser that wraps the send intent in EXTRA_INTENT;
        // otherwise it is the send intent itself.
        val send = shared!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: shared!!
        assertEquals("com.ellerix.magicmic.fileprovider", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)

        screen.row(1).findViewById<View>(R.id.iv_rename).performClick()
        val prompt = ShadowDialog.getLatestDialog() as PromptDialog
        prompt.binding.input.setText("party")
        prompt.binding.loadingText.performClick()
        // Renaming the older row must move it to position 0 and rename its file in the same
        // folder, and the row's stored path must follow.
        waitUntil("the renamed record moves to the top") { screen.adapter.dataList[0].record.fileName == "party" }
        val renamed = File(older.parentFile, "party.wav")
        assertTrue(renamed.isFile)
        assertFalse(older.exists())
        assertEquals(renamed.path, rows().single { it.fileName == "party" }.path)

        // Each pass deletes the top row: one row remains after pass 0, and none after pass 1.
        repeat(2) {
            screen.row(0).findViewById<View>(R.id.iv_delete).performClick()
            val confirm = ShadowDialog.getLatestDialog() as CommonDialog
            confirm.binding.btnConfirm.performClick()
            waitUntil("the row is deleted") { screen.adapter.itemCount == 1 - it }
        }
        assertFalse(renamed.exists() || newer.exists())
        assertTrue(rows().isEmpty())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_empty).visibility)
        screen.finish()
    }

    @Test
    fun aVideoRecordShowsItsCoverAndPlaysInThePlayer() {
        // The video case reuses a saved row and writes a one-second MPEG-4 file next to its WAV
        // with the ffmpeg tool, which must be on the path. It then points the row at the video.
        val video = save(1_700_000_200_000L).let { wav ->
            File(wav.parentFile, wav.nameWithoutExtension + ".mp4").also {
                val ffmpeg = ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                    "-t", "1", "-c:v", "mpeg4", it.path).start()
                // A non-zero exit means no video was made, so the test stops here.
                assertEquals(0, ffmpeg.waitFor())
                await("the row points at the video") {
                    val row = RecordStore.getDatabase().recordDao().getAll().single()
                    RecordStore.getDatabase().recordDao().updateRecord(row.copy(path = it.path))
                }
            }
        }
        val screen = open()
        waitUntil("the video is listed") { screen.adapter.itemCount == 1 }
        val bean = screen.adapter.dataList.single()
        assertTrue("video", bean.isVideo)
        assertTrue("cover " + bean.coverPath, File(bean.coverPath!!).isFile)

        screen.row(0).performClick()
        waitUntil("the player opens") { screen.findViewById<View>(R.id.player).visibility == View.VISIBLE }
        // The player must hold the row's video file.
        assertEquals(video, screen.playerViewModel.currentFile.value)
        screen.onBackPressed()
        waitUntil("back closes the player") { screen.findViewById<View>(R.id.player).visibility == View.GONE }
        screen.finish()
    }

    @Test
    fun aRecordWhoseFileIsGoneIsDropped() {
        val kept = save(1_700_000_000_000L)
        // The second row is stored, and its file is deleted before the screen opens.
        save(1_700_000_100_000L).delete()
        val screen = open()
        waitUntil("the list loads") { screen.adapter.itemCount == 1 }
        assertEquals(kept.path, screen.adapter.dataList.single().record.path)
        // Opening the screen also removes the orphaned row from the store.
        assertEquals(listOf(kept.path), rows().map { it.path })
        screen.finish()
    }

    @Test
    fun aDurationShowsItsMinutesInAHalfHourTimeZone() {
        val zone = java.util.TimeZone.getDefault()
        // The default zone is process-wide, so it is set here and restored in finally for the
        // tests that follow.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            save(1_700_000_000_000L)
            val screen = open()
            waitUntil("the record is listed") { screen.adapter.itemCount == 1 }
            assertEquals("00:01", screen.row(0).findViewById<android.widget.TextView>(R.id.tv_duration).text.toString())
            screen.finish()
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }
}
