/*
 * Tests the sound editor for a signed-in user. It covers three cases: a new recording saved as a
 * named sound on a new soundboard, an existing sound renamed, moved and given a picture, and an
 * existing soundboard name refused. device signs up a new user before each test. open builds the
 * editor with the extras the soundboard tab passes. Each test then checks the result code and
 * intent together with what Content holds afterwards. recordedWav writes a real WAV so the editor
 * has audio to turn into MP3. fill types the thumbnail search, the name and the soundboard, then
 * saves.
 */
package com.ellerix.magicmic.ui.soundboard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ui.banner.CommonDialog
import backend.Backend
import backend.Content
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.AntiDitherClicker
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.waitUntil
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoundEffectEditActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        setDeviceId()
        // a tap stamp left by an earlier test (its clock ran further) would swallow the first taps
        AntiDitherClicker::class.java.getDeclaredField("lastClickStamp").apply { isAccessible = true }.setLong(null, -1_000_000)
        // Each test signs up a new account, made unique by System.nanoTime.
        signUpThroughLogin("sound${System.nanoTime()}@mail.example", "Sam")
        // the phone's player plays any file: one second of sound
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    /** A second of a 440 Hz tone as the recorder writes it: a 44-byte header, then 16-bit mono PCM at 44.1 kHz. */
    private fun recordedWav(): File = File(app.cacheDir, "recording.wav").also { file ->
        val pcm = ByteArray(88200).also { data ->
            for (i in 0 until 44100) {
                // Sample i of a 440 Hz sine at 44100 samples per second, scaled to 8000, which
                // fits in 16 bits. For example, i = 25 gives sin(2π·440·25/44100) = sin(1.567) ≈
                // 1, so s is 7999.
                val s = (Math.sin(2 * Math.PI * 440 * i / 44100) * 8000).toInt()
                // The samples are little-endian, low byte first. For s = 7999 (0x1F3F) the bytes
                // are 0x3F, then 0x1F.
                data[2 * i] = s.toByte(); data[2 * i + 1] = (s shr 8).toByte()
            }
        }
        // RandomAccessFile writes big-endian, so int and short reverse the bytes to give the WAV
        // header's little-endian fields. setLength(0) drops whatever an earlier test wrote to the
        // same cache file.
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            fun int(v: Int) = out.writeInt(Integer.reverseBytes(v))
            fun short(v: Int) = out.writeShort(java.lang.Short.reverseBytes(v.toShort()).toInt())
            // The RIFF size counts everything after its first 8 bytes: the other 36 header bytes
            // plus the samples, 36 + 88200 = 88236.
            out.writeBytes("RIFF"); int(36 + pcm.size); out.writeBytes("WAVEfmt "); int(16)
            // Format 1 (PCM), one channel, 44100 samples per second, 88200 bytes per second (44100
            // × 2), block align 2, 16 bits per sample.
            short(1); short(1); int(44100); int(88200); short(2); short(16)
            out.writeBytes("data"); int(pcm.size); out.write(pcm)
        }
    }

    /** The editor as the soundboard tab opens it, with the tab's list of my soundboards. */
    private fun open(boards: List<SoundEffectCategoryBean>, extra: Intent.() -> Unit): SoundEffectEditActivity {
        // The current category is the first board's id, or null when the list is empty.
        val intent = Intent(app, SoundEffectEditActivity::class.java)
            .putParcelableArrayListExtra("EXTRA_CATEGORY_LIST", ArrayList(boards))
            .putExtra("EXTRA_CURRENT_CATEGORY_ID", boards.firstOrNull()?.id)
            .apply(extra)
        return Robolectric.buildActivity(SoundEffectEditActivity::class.java, intent).setup().get()
    }

    /**
     * The field takes focus before its text is set, as when a user types into it.
     */
    private fun EditText.type(text: String) {
        requestFocus()
        setText(text)
    }

    /**
     * Types a thumbnail search, taps the second thumbnail found ([pick]) or keeps the first one
     * shown, names the sound and its soundboard and saves.
     */
    private fun SoundEffectEditActivity.fill(name: String, board: String, pick: Boolean) {
        // The editor must have its cached file and a selected effect before any field is typed.
        waitUntil("the clip in MP3") { viewModel.cachedFilePath != null && viewModel.selectedEffect.value != null }
        binding.etThumbnail.type("goblin")
        // A holder at position 1 means at least two thumbnails are bound.
        waitUntil("thumbnails") { binding.recyclerView.findViewHolderForAdapterPosition(1) != null }
        if (pick) binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        binding.etName.type(name)
        waitUntil("the name") { viewModel.selectedEffect.value?.name == name }
        binding.etCategory.type(board)
        // Save is tapped only once it is enabled and the typed soundboard name is in the selected
        // effect.
        waitUntil("save enabled") { binding.btnSave.isEnabled && viewModel.selectedEffect.value?.category?.name == board }
        binding.btnSave.performClick()
    }

    @Test
    fun aRecordedClipIsSavedAsANamedSoundInANewSoundboard() {
        val wav = recordedWav()
        val editor = open(emptyList()) { putExtra("EXTRA_AUDIO_FILE_PATH", wav.path) }
        waitUntil("the clip in MP3") { editor.viewModel.cachedFilePath != null }
        editor.binding.ivState.performClick()
        waitUntil("the preview plays") { editor.viewModel.audioPlayer.state.value == 6 && editor.viewModel.progress.value == 5 }
        editor.fill("Beep", "Tones", pick = true)
        waitUntil("the editor closes") { editor.isFinishing }
        // A sound saved on a new board returns result code 2, with that board's id in the intent.
        // The editing test below expects 1.
        assertEquals(2, shadowOf(editor).resultCode)
        // single fails unless exactly one soundboard is named Tones.
        val board = Content.soundboards().entries.single { it.value == "Tones" }.key
        assertEquals(board, shadowOf(editor).resultIntent.getStringExtra("EXTRA_CURRENT_CATEGORY_ID"))
        val audio = Content.sounds(board).getValue("Beep")!!
        // an MP3 with an ID3 tag
        assertArrayEquals("ID3".toByteArray(), audio.copyOf(3))
    }

    @Test
    fun editingMySoundRenamesItMovesItAndTakesMyPicture() {
        // Two boards of the user's own, with one sound on the first, passed in the same order to
        // the editor.
        val board = Content.addSoundboard("Laughs")
        val other = Content.addSoundboard("Fun")
        val sound = Content.addOwnSound(board, "My laugh", "goblin.wav")
        val boards = listOf(SoundEffectCategoryBean(name = "Laughs", id = board, type = 2), SoundEffectCategoryBean(name = "Fun", id = other, type = 2))
        val editor = open(boards) { putExtra("EXTRA_SOUND_EFFECT_ID", sound) }
        waitUntil("my sound") { editor.binding.etName.text.toString() == "My laugh" }
        // my soundboards in the drop-down: choosing one closes it and keeps the screen
        editor.binding.etCategory.performClick()
        // The drop-down is a popup window. In its list, position 1 is the board expected to be
        // chosen, Fun.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.list_view)
        waitUntil("the drop-down") { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil("Fun chosen") { editor.binding.etCategory.text.toString() == "Fun" }
        // A second of looper time gives any dialog the chance to show, and no CommonDialog may be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ShadowDialog.getShownDialogs().none { it is CommonDialog && it.isShowing })
        editor.binding.etName.type("Big laugh")
        waitUntil("the new name") { editor.viewModel.selectedEffect.value?.name == "Big laugh" }
        editor.binding.ivThumbnail.performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // An image from Backend.dataDir is copied into filesDir as me.png and returned as a file
        // URI, as a document picker would return it.
        val picture = File(app.filesDir, "me.png").apply { writeBytes(File(Backend.dataDir, "content/images/cathy.png").readBytes()) }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitUntil("my picture") { editor.viewModel.selectedEffect.value?.avatarUrl?.endsWith("me.png") == true }
        editor.binding.btnSave.performClick()
        waitUntil("the editor closes") { editor.isFinishing }
        // After the edit, the sound must be only in Fun, under its new name, and its stored
        // picture must end with -me.png.
        assertEquals(1, shadowOf(editor).resultCode)
        assertEquals(setOf("Big laugh"), Content.sounds(other).keys)
        assertTrue(Content.avatar(sound)!!.endsWith("-me.png"))
    }

    @Test
    fun aNewSoundboardNameThatExistsIsRefused() {
        // The name already exists in Content before the editor opens.
        Content.addSoundboard("Taken")
        // the tab's list does not hold it yet (made elsewhere)
        val editor = open(emptyList()) { putExtra("EXTRA_AUDIO_FILE_PATH", recordedWav().path) }
        // pick false keeps the first thumbnail shown.
        editor.fill("Beep", "Taken", pick = false)
        waitUntil("the soundboard error") { editor.binding.tvCategoryError.visibility == View.VISIBLE }
        assertEquals(editor.getString(R.string.source_name_already_exists), editor.binding.tvCategoryError.text.toString())
        // The editor stays open after the refusal.
        assertEquals(false, editor.isFinishing)
    }
}
