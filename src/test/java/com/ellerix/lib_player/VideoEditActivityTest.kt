/*
 * Drives the video editor end to end under Robolectric and checks its output by measuring the
 * media it writes with the host's ffmpeg and ffprobe. The first test follows a clip from the
 * recording screen into the editor. It then changes the voice, adds background music, shares,
 * saves, and checks the saved file's sound, length, channels and database record. The other two
 * tests open the editor directly with a generated clip. One checks that a member's voice starts
 * the purchase screen and leaves the selection as it was. The other checks that a shared file
 * stays in the media folder. The backend starts once per class, setDeviceId runs before every
 * test, and each step waits on the view model's flows through waitUntil, which keeps the main
 * looper running.
 */
package com.ellerix.lib_player

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.recording.RecordingViewModel
import app.voice4.BgmEditFragment
import app.data.room.RecordStore
import backend.Backend
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.toVoiceCapture
import com.ellerix.lib_recorder.RecordingActivity
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.magicmic.setDeviceId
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Robolectric supplies an application, activities built from intents, and shadows that record the
 * activities, services and permissions those activities ask for.
 */
@RunWith(RobolectricTestRunner::class)
class VideoEditActivityTest {

    companion object {
        /**
         * Runs once before the class's tests, so every editor opened below works against the same
         * started backend.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }

        /** Runs the host's ffmpeg and returns what it wrote to standard output. */
        fun ffmpeg(vararg args: String): ByteArray {
            // "-nostdin" keeps ffmpeg off the test's standard input, "-v error" limits its log to
            // errors, and "-y" overwrites an existing output such as a clip.mp4 left by an earlier
            // call; errors go to the test's own stderr, so a failing command shows its message.
            val process = ProcessBuilder(listOf("ffmpeg", "-nostdin", "-v", "error", "-y") + args)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start()
            // Standard output is read to the end before waitFor, because waiting first could block
            // once ffmpeg filled the pipe.
            val out = process.inputStream.readAllBytes()
            // A nonzero exit code fails the test, with the whole command line as the message.
            assertEquals("ffmpeg ${args.joinToString(" ")}", 0, process.waitFor())
            return out
        }

        /** Zero crossings per second of the first channel of a video's audio track (at 16 kHz). */
        fun crossingsPerSecond(video: File): Int {
            // Decodes only the audio ("-vn"), keeps the first channel through pan, resamples to 16
            // kHz and writes raw signed 16-bit little-endian samples to stdout, which are read
            // back as shorts in that byte order.
            val pcm = ByteBuffer.wrap(ffmpeg("-i", video.path, "-vn", "-af", "pan=mono|c0=c0", "-ar", "16000", "-f", "s16le", "-"))
                .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            // The count is scaled to one second by 16000 over the number of samples: 1760
            // crossings in 32000 samples (2 s) gives 880.
            var crossings = 0
            // A sign change between neighbouring samples is one crossing, and a sine crosses twice
            // a cycle, so a 440 Hz tone gives about 880 a second.
            for (i in 1 until pcm.limit()) if ((pcm[i - 1] < 0) != (pcm[i] < 0)) crossings++
            return crossings * 16000 / pcm.limit()
        }

        /** One entry (such as "format=duration") that the host's ffprobe reads from a media file. */
        fun ffprobe(file: File, entry: String, vararg select: String): String {
            // The select options come before -show_entries, for example "-select_streams a:0", and
            // "csv=p=0" prints the bare value without the section name; the trailing newline is
            // trimmed off.
            val process = ProcessBuilder(listOf("ffprobe", "-v", "error") + select + listOf("-show_entries", entry, "-of", "csv=p=0", file.path)).start()
            // Output is read before waiting, as in ffmpeg().
            return String(process.inputStream.readAllBytes()).trim().also { process.waitFor() }
        }

        /** A media file's duration in seconds. */
        fun seconds(file: File): Double = ffprobe(file, "format=duration").toDouble()
    }

    /**
     * Channel count of the first audio stream, as text such as "2".
     */
    private fun ffprobeChannels(video: File): String = ffprobe(video, "stream=channels", "-select_streams", "a:0")

    /**
     * Before each test, the device gets an ID, an internet network and external storage, where
     * externalMediaDirs, and so the saved and shared files, live.
     */
    @Before
    fun device() = setDeviceId()

    /**
     * The getter fetches the application on every use, so each test reaches the one Robolectric
     * created for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A 2 s MP4: a test picture and a 440 Hz tone. */
    private fun video(): File {
        // The same name is used on every call and overwritten through ffmpeg's -y; cacheDir
        // belongs to the current test's application.
        val file = File(app.cacheDir, "clip.mp4")
        // Two lavfi inputs, a 160x120 test pattern at 10 fps and a 440 Hz sine, are cut to 2 s by
        // "-t" and encoded as MPEG-4 video and AAC audio; the tone is what crossingsPerSecond
        // later reads as about 880.
        ffmpeg(
            "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine=frequency=440",
            "-t", "2", "-c:v", "mpeg4", "-c:a", "aac", file.path
        )
        return file
    }

    /** The recording screen (audio mode, microphone granted) as the AI voices tab opens it. */
    private fun openRecordingScreen(): RecordingActivity {
        // Record type 1 opens the recording screen in audio mode.
        SpUtils.Config.lastUserSelectRecordType = 1
        // With the microphone granted beforehand, the screen has nothing to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // toVoiceCapture needs a FragmentActivity and its lifecycle; setup() takes this empty one
        // to the resumed state.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        toVoiceCapture(host, host.lifecycle)
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // next; the recording activity is then built from it instead of being launched by the
        // host.
        waitUntil("the recording screen is started") { shadowOf(host).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(RecordingActivity::class.java, next).setup().get()
    }

    /** Taps the icon of voice id in the editor's voice list. */
    private fun tapVoice(edit: VideoEditActivity, id: String) =
        tap(edit.findViewById(R.id.rv_list), edit.viewModel.voiceListFlow.value!!.indexOfFirst { it.voice.id == id })

    /**
     * Scrolls so the row gets laid out, idles the main looper so the RecyclerView binds it, then
     * clicks the row's icon view; a position of -1 from indexOfFirst finds no holder and the !!
     * fails the test.
     */
    private fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_icon).performClick()
    }

    @Test
    fun aRecordedVideoGetsAnAiVoiceIsSharedAndSaved() {
        val clip = video()
        val screen = openRecordingScreen()
        // Setting a Video result for the clip makes the screen react as after a finished
        // recording, without recording anything.
        screen.recordViewModel.savedResult.value = RecordingViewModel.RecordingResult.Video(clip.path, false)
        var next: Intent? = null
        // The screen must then start the video editor with the clip's path in EXTRA_IN_VIDEO_PATH.
        waitUntil("the video editor is started") { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals(VideoEditActivity::class.java.name, next!!.component!!.className)
        assertEquals(clip.path, next!!.getStringExtra("EXTRA_IN_VIDEO_PATH"))

        val edit = Robolectric.buildActivity(VideoEditActivity::class.java, next).setup().get()
        // The first selection is a type-0 voice, the one under which the video keeps its own
        // voice.
        waitUntil("the video with its own voice") { edit.viewModel.voiceSelectionFlow.value?.first?.voice?.type == 0 }
        // With its own voice the output keeps the 440 Hz tone, about 880 crossings a second within
        // 40.
        assertEquals(880.0, crossingsPerSecond(edit.viewModel.outputState.value!!).toDouble(), 40.0)

        tapVoice(edit, "vc-timbre-0064")
        waitUntil("the video with the AI voice") {
            edit.viewModel.voiceSelectionFlow.value?.first?.voice?.id == "vc-timbre-0064"
        }
        // The changed output must also be the media item the player has loaded, compared by file
        // path.
        val changed = edit.viewModel.outputState.value!!
        assertEquals(changed.path, edit.playerViewModel.player.currentMediaItem?.localConfiguration?.uri?.path)
        // The voice stand-in raises the pitch by 1.3: 440 Hz becomes 572 Hz, two crossings a cycle.
        assertEquals(1144.0, crossingsPerSecond(changed).toDouble(), 40.0)

        // Page 1 of the view pager holds the music fragment; idling lets it be created before it
        // is looked up, and single() fails on none or more than one.
        edit.vb.vpContent.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val music = edit.supportFragmentManager.fragments.filterIsInstance<BgmEditFragment>().single()
        // Taps Piano in the music fragment's own list, located by its index in bgmListFlow.
        tap(music.requireView().findViewById(R.id.rv_list), edit.viewModel.bgmListFlow.value!!.indexOfFirst { it.name == "Piano" })
        waitUntil("the video with background music") { edit.viewModel.bgmSelectionFlow.value?.first?.name == "Piano" }
        // The voice stays on the first channel; the second has voice and music mixed.
        assertEquals("2", ffprobeChannels(edit.viewModel.outputState.value!!))

        // Share comes before save, so the shared copy and the saved file are two separate files in
        // the media folder.
        edit.vb.btnShare.performClick()
        // peek leaves the intent in place for the nextStartedActivity call below; the share is
        // looked for on the application's shadow.
        waitUntil("the share sheet") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        // The share goes out wrapped in a chooser whose EXTRA_INTENT carries the MP4 send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/mp4", share.type)

        // Saving finishes the editor.
        edit.vb.btnSave.performClick()
        waitUntil("the save ends the editor") { edit.isFinishing }
        // The shared copy stays for the receiving app; the saved file is the later one.
        val saved = File(app.externalMediaDirs[0], "Voice Change").listFiles()!!.maxBy { it.name }
        // The name with the greatest sort order must be an MP4.
        assertTrue(saved.name.endsWith(".mp4"))
        // The saved file keeps the changed voice, about 1144 crossings a second, and the clip's
        // length within 0.05 s.
        assertEquals(1144.0, crossingsPerSecond(saved).toDouble(), 40.0)
        assertEquals(seconds(clip), seconds(saved), 0.05)
        // Exactly one record must exist; it is read on Dispatchers.IO because Room refuses queries
        // on the main thread by default.
        val record = runBlocking(Dispatchers.IO) { RecordStore.getDatabase().recordDao().getAll() }.single()
        assertEquals(saved.path, record.path)
        assertEquals("vc-timbre-0064", record.changerId)
        assertEquals("Piano", record.bgmName)
        // The saved file keeps the two channels the music step produced.
        assertEquals("2", ffprobeChannels(saved))
    }

    @Test
    fun aMembersVoiceSendsANonMemberToPurchase() {
        // Opens the editor straight from an intent with a freshly generated clip, without going
        // through the recording screen.
        val intent = Intent(app, VideoEditActivity::class.java).putExtra("EXTRA_IN_VIDEO_PATH", video().path)
        val edit = Robolectric.buildActivity(VideoEditActivity::class.java, intent).setup().get()
        waitUntil("the voice list") { edit.viewModel.voiceSelectionFlow.value != null }
        // Starts made while the editor loaded are cleared, so only those from the tap are counted.
        shadowOf(edit).clearNextStartedActivities()

        tapVoice(edit, "vc-timbre-0045")
        var next: Intent? = null
        waitUntil("the purchase screen is started") { shadowOf(edit).nextStartedActivity?.also { next = it } != null }
        assertEquals(PurchaseActivity::class.java.name, next!!.component!!.className)
        // After the purchase screen starts, state is 0 and the selection is still the type-0
        // voice, so the tap changed nothing.
        assertEquals(0, edit.viewModel.state.value)
        assertEquals(0, edit.viewModel.voiceSelectionFlow.value!!.first.voice.type)
    }

    @Test
    fun aSharedVideoStaysForTheReceivingApp() {
        val intent = Intent(app, VideoEditActivity::class.java).putExtra("EXTRA_IN_VIDEO_PATH", video().path)
        val edit = Robolectric.buildActivity(VideoEditActivity::class.java, intent).setup().get()
        waitUntil("the video with its own voice") { edit.viewModel.voiceSelectionFlow.value?.first?.voice?.type == 0 }
        // Cleared so that the chooser found below is the one from this share.
        shadowOf(app).clearNextStartedActivities()
        edit.vb.btnShare.performClick()
        waitUntil("the share sheet") { shadowOf(app).peekNextStartedActivity() != null }
        // State 0 marks the share as finished, and the file is checked only after that.
        waitUntil("the share ends") { edit.viewModel.state.value == 0 }
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The last path segment of the stream URI is taken as the file name inside
        // externalMediaDirs[0]/Voice Change, and the assertion message shows it.
        val name = share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.lastPathSegment!!
        assertTrue(name, File(File(app.externalMediaDirs[0], "Voice Change"), name).isFile)
    }
}
