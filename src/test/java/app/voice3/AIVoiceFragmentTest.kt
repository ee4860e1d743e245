/*
 * Drives the AI voice tab of the home screen under Robolectric against an in-process backend
 * started once per class. It checks listing, downloading and playing voices, the purchase gate on
 * VIP voices, importing an audio file as a named custom voice, the size limit on imports, the
 * hand-off to the editor and recording screens, and the banner and footer links. Each test builds
 * a fresh home through home(); page() switches the voice pager and waits for that page's list, and
 * row() scrolls to a named voice and returns its bean with its bound row. Import tests answer the
 * picker through pick() and the Picked provider, whose companion fields each test sets before
 * opening the home.
 */
package app.voice3

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.audio2.AudioPlayer2
import app.databinding.ProgressPanelBinding
import app.base.BaseBindingHolder
import backend.Backend
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.PathExt
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import app.data.room.RecordStore
import app.databinding.ItemVoiceBinding
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import soundboard.ui.NameInputDialog
import java.io.File
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.lib_player.VoiceEdit2Activity
import com.ellerix.lib_recorder.RecordingActivity
import com.ellerix.magicmic.ui.activity.DownloadGuideActivity

@RunWith(RobolectricTestRunner::class)
class AIVoiceFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    /**
     * Runs before each test. MediaInfo takes a duration and a preparation delay, so the 0 lets
     * prepare finish at once and playback can start without real audio data.
     */
    @Before
    fun device() {
        setDeviceId()
        // the host's media player knows no file: each one plays for a second
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private fun home(): AIVoiceFragment {
        // The intent passes EXTRA_START_PURCHASE_ACTIVITY as false, and setup() takes the activity
        // through create, start and resume before its fragments are read.
        val home = Robolectric.buildActivity(NewMainActivity::class.java, Intent().putExtra("EXTRA_START_PURCHASE_ACTIVITY", false)).setup().get()
        // single() fails the test unless exactly one AIVoiceFragment is attached to the home's
        // fragment manager.
        return home.supportFragmentManager.fragments.filterIsInstance<AIVoiceFragment>().single()
    }

    private fun page(tab: AIVoiceFragment, position: Int): RecyclerView {
        // smoothScroll false jumps straight to the page, so no scroll animation has to finish
        // first.
        tab.binding.vpVoice.setCurrentItem(position, false)
        var list: RecyclerView? = null
        waitUntil("page $position") {
            // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which is
            // the position here; a page not yet created gives null and the wait goes on.
            list = tab.childFragmentManager.findFragmentByTag("f$position")?.view as RecyclerView?
            (list?.adapter?.itemCount ?: 0) > 0 && list!!.childCount > 0
        }
        // The wait has required both adapter items and a laid-out child, so callers can look up
        // view holders right away.
        return list!!
    }

    private fun row(list: RecyclerView, name: String): Pair<NewVoiceUIBean, ProgressPanelBinding> {
        val adapter = list.adapter as VoiceListAdapter2
        // A name not in the list gives -1, for which no holder is ever found, so the wait below
        // fails with the name in its label.
        val index = adapter.items.indexOfFirst { it.name == name }
        list.scrollToPosition(index)
        var holder: BaseBindingHolder? = null
        waitUntil("row $name") {
            // findViewHolderForAdapterPosition returns null until the scrolled row is laid out,
            // hence the wait.
            holder = list.findViewHolderForAdapterPosition(index) as BaseBindingHolder?
            holder != null
        }
        // The bean is taken from the adapter, so state changes made by the tap can be read on it
        // afterwards.
        return adapter.items[index] to holder!!.binding as ProgressPanelBinding
    }

    @Test
    fun theTabListsTheCategoriesAndVoicesAndATapDownloadsAndPlaysAVoice() {
        val tab = home()
        // The category strip must show exactly 5 entries before anything else is checked.
        waitUntil("the categories") { (tab.binding.rvClass.adapter?.itemCount ?: 0) == 5 }
        // the category chips keep 5dp on each side
        waitUntil("the first chip") { tab.binding.rvClass.findViewHolderForAdapterPosition(0) != null }
        val chip = tab.binding.rvClass.findViewHolderForAdapterPosition(0)!!.itemView
        // The left decoration of the first chip equals 5dp in pixels, truncated by toInt: at
        // density 2.0 that is 10 px.
        assertEquals((5 * chip.resources.displayMetrics.density).toInt(), tab.binding.rvClass.layoutManager!!.getLeftDecorationWidth(chip))
        val list = page(tab, 0)
        val adapter = list.adapter as VoiceListAdapter2
        // The first page lists these six voices in this order; the recording test later expects a
        // list of the same size.
        assertEquals(listOf("Alice", "Female voice", "Male voice", "Cathy", "Goblin", "Monster"), adapter.items.map { it.name })
        val (alice, row) = row(list, "Alice")
        // Alice's row hides firstIcon, while the VIP voice Cathy shows it in the next test.
        assertEquals(View.GONE, row.firstIcon.visibility)
        row.ivIcon.performClick()
        // A tap on the icon is expected to download and then play: the test waits for the bean's
        // state to reach 5, then demands the file on disk and a running player.
        waitUntil("Alice plays") { alice.getState() == 5 }
        // The saved file is resolved from the bean's relative path, and a non-empty file shows the
        // download was written.
        val file = PathExt.getAudioFile(alice.relativeSavePath)
        assertTrue(file.length() > 0)
        assertEquals(View.VISIBLE, row.animation.visibility)
        assertTrue(AudioPlayer2.getPlayer().isPlaying)
    }

    @Test
    fun aVipVoiceSendsANonMemberToPurchase() {
        val tab = home()
        // Cathy is the voice this test treats as VIP, shown by the visible firstIcon.
        val (cathy, row) = row(page(tab, 0), "Cathy")
        assertEquals(View.VISIBLE, row.firstIcon.visibility)
        val home = shadowOf(tab.requireActivity())
        // Drains activities started during setup, so the next read sees only what the tap starts.
        while (home.nextStartedActivity != null) Unit
        row.ivIcon.performClick()
        assertEquals(PurchaseActivity::class.java.name, home.nextStartedActivity.component!!.className)
        // The tap must send the user to purchase without bringing the voice to the state a played
        // voice reaches.
        assertNotEquals(5, cathy.getState())
    }

    @Test
    fun anImportedAudioFileBecomesANamedCustomVoiceAndCanBeDeleted() {
        // 4000 bytes of value 1; the stored copy is later checked for the same length.
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "my-voice.wav").apply { writeBytes(ByteArray(4000) { 1 }) }
        // Set before home() because the Picked provider reads its companion fields when queried.
        Picked.file = picked
        val tab = home()
        val list = page(tab, 4)
        val page = tab.childFragmentManager.findFragmentByTag("f4") as VoiceImportFragment
        // The import page starts with a single item, the add tile at position 0 that pick() taps.
        assertEquals(1, list.adapter!!.itemCount)
        pick(tab, list)
        waitUntil("the name dialog") { (ShadowDialog.getLatestDialog() as? NameInputDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as NameInputDialog
        dialog.binding.edtInput.setText("Me, lower")
        dialog.binding.confirmButton.performClick()
        waitUntil("the custom voice listed") { page.adapter.items.size == 1 }
        // Reads the Room table straight from the test thread; single() requires exactly one stored
        // voice.
        val stored = runBlocking { RecordStore.getDatabase().voiceDao().getVoices()!! }.single()
        assertEquals("Me, lower", stored.defaultName)
        // The stored row carries type 2 and the name typed into the dialog.
        assertEquals(2, stored.type)
        assertTrue(PathExt.getAudioFile(stored.audioPath).length() == 4000L)
        assertEquals("Me, lower", page.adapter.items.single().name)

        waitUntil("the voice row") { list.findViewHolderForAdapterPosition(1) != null }
        // The custom voice sits at position 1, after the add tile.
        val row = (list.findViewHolderForAdapterPosition(1) as BaseBindingHolder).binding as ItemVoiceBinding
        // custom voices are for members only
        assertEquals(View.VISIBLE, row.ivVip.visibility)
        val home = shadowOf(tab.requireActivity())
        // Empties the started-activity queue so only the tap's purchase start is read.
        while (home.nextStartedActivity != null) Unit
        row.ivIcon.performClick()
        // peekNextStartedActivity waits without consuming, so the start is still there for the
        // assertion.
        waitUntil("the purchase screen") { home.peekNextStartedActivity() != null }
        assertEquals(PurchaseActivity::class.java.name, home.nextStartedActivity.component!!.className)
        // A long press opens the page's popup, and a click on its content view deletes the voice.
        row.ivIcon.performLongClick()
        page.popupWindow.contentView.performClick()
        waitUntil("the custom voice gone") { page.adapter.items.isEmpty() }
        assertTrue(runBlocking { RecordStore.getDatabase().voiceDao().getVoices() }.isNullOrEmpty())
        // Deletion removes both the database row and the copied audio file.
        assertFalse(PathExt.getAudioFile(stored.audioPath).exists())
    }

    @Test
    fun aFileOverTwentyMebibytesIsRefused() {
        Picked.file = File(RuntimeEnvironment.getApplication().cacheDir, "long.wav").apply { writeBytes(ByteArray(10)) }
        // 20 × 1024 × 1024 + 1 = 20,971,521 bytes; the file itself holds 10 bytes, so only the
        // reported size trips the limit.
        Picked.size = 20L * 1024 * 1024 + 1
        val tab = home()
        val list = page(tab, 4)
        pick(tab, list)
        // The refusal is a toast with voice_import_too_large, and nothing is stored.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == tab.getString(R.string.voice_import_too_large) }
        assertTrue(runBlocking { RecordStore.getDatabase().voiceDao().getVoices() }.isNullOrEmpty())
    }

    @Test
    fun aChosenVoiceGoesToTheEditorWithAPickedFileAndToTheRecordingScreen() {
        val tab = home()
        val (alice, row) = row(page(tab, 0), "Alice")
        row.ivIcon.performClick()
        // === checks that the view model holds the very bean from the list, not an equal copy.
        waitUntil("Alice chosen") { tab.viewModel.currentVoice.value === alice && alice.getState() == 5 }
        val home = shadowOf(tab.requireActivity())
        while (home.nextStartedActivity != null) Unit

        tab.binding.btnFile.performClick()
        // The file button starts a request for a result; its intent is the key for receiveResult
        // below.
        val request = home.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "song.wav").apply { writeBytes(ByteArray(100)) }
        home.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val editor = home.nextStartedActivity
        assertEquals(VoiceEdit2Activity::class.java.name, editor.component!!.className)
        assertEquals(picked.path, editor.getStringExtra("File"))
        assertEquals(alice.voice.id, editor.getStringExtra("SelectVoice"))

        tab.binding.btnRecord.performClick()
        waitUntil("the recording screen") { home.peekNextStartedActivity() != null }
        val recording = home.nextStartedActivity
        assertEquals(RecordingActivity::class.java.name, recording.component!!.className)
        // The recording screen gets the chosen voice and the whole list of six voices as extras.
        assertEquals(alice.voice, recording.getParcelableExtra<NewVoiceBean>("EXTRA_IN_CURRENT_VOICE_BEAN"))
        assertEquals(6, (recording.getSerializableExtra("EXTRA_IN_VOICE_BEAN_LIST") as List<*>).size)
        // After the recording screen starts, the chosen voice is cleared from the view model.
        waitUntil("the choice cleared") { tab.viewModel.currentVoice.value == null }
    }

    @Test
    fun theBannersAndTheFooterOpenTheDownloadGuideAndThePurchaseScreen() {
        val tab = home()
        val home = shadowOf(tab.requireActivity())
        val opened = ArrayList<String>()
        // ViewPager2 holds its RecyclerView as child 0, which is how the banner pages are reached
        // below.
        val pages = tab.binding.banner.viewPager2
        for (page in 1..2) {
            pages.setCurrentItem(page, false)
            // Banner pages 1 and 2 are laid out only after the jump, so each waits for its holder.
            waitUntil("banner $page") { (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page) != null }
            while (home.nextStartedActivity != null) Unit
            (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView.performClick()
            opened.add(home.nextStartedActivity.component!!.className)
        }
        // Page 1 opens the download guide and page 2 the purchase screen, in that order.
        assertEquals(listOf(DownloadGuideActivity::class.java.name, PurchaseActivity::class.java.name), opened)

        val list = page(tab, 0)
        // The last item of the first page is a footer TextView.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        var footer: TextView? = null
        waitUntil("the footer") {
            footer = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)?.itemView as TextView?
            footer != null
        }
        val text = footer!!.text as Spanned
        // The footer text must carry exactly one ClickableSpan; calling its onClick is what a tap
        // on the link does.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(footer!!)
        assertEquals(DownloadGuideActivity::class.java.name, home.nextStartedActivity.component!!.className)
    }

    /** Taps the add tile and answers the document picker with the test provider's file. */
    private fun pick(tab: AIVoiceFragment, list: RecyclerView) {
        // Registers Picked under the authority picked.test, so the URI below resolves to it when
        // the app queries name and size.
        Robolectric.buildContentProvider(Picked::class.java).create("picked.test")
        // Position 0 of the import page is the add tile, which starts an ACTION_GET_CONTENT
        // request.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val home = shadowOf(tab.requireActivity())
        val request = home.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val uri = Uri.parse("content://picked.test/audio")
        // the host's ParcelFileDescriptor cannot be closed on Java 17, so the content comes as a stream
        shadowOf(tab.requireContext().contentResolver).registerInputStream(uri, Picked.file!!.inputStream())
        // Hands the content URI back as the picker's result, which starts the import.
        home.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** A document provider with one audio file (its name and size), as the system picker hands it out. */
    class Picked : ContentProvider() {
        companion object {
            /**
             * The file whose name and length the provider reports; set by each import test.
             */
            var file: File? = null
            /**
             * When set, reported as the size in place of the file's length.
             */
            var size: Long? = null
        }

        /**
         * Without a projection it returns display name and size. Each requested SIZE column gets
         * size or the file length, and every other column the file name: for a 4000-byte
         * my-voice.wav with no size set the row is my-voice.wav, 4000.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
            val cursor = MatrixCursor(columns)
            cursor.addRow(columns.map { if (it == OpenableColumns.SIZE) size ?: file!!.length() else file!!.name })
            return cursor
        }

        /**
         * true marks the provider as loaded; the write operations below change nothing and report
         * no rows.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "audio/wav"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
