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
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AIVoiceFragmentTest {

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
        // the host's media player knows no file: each one plays for a second
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    }

    private fun home(): AIVoiceFragment {
        val home = Robolectric.buildActivity(NewMainActivity::class.java, Intent().putExtra("EXTRA_START_PURCHASE_ACTIVITY", false)).setup().get()
        return home.supportFragmentManager.fragments.filterIsInstance<AIVoiceFragment>().single()
    }

    private fun page(tab: AIVoiceFragment, position: Int): RecyclerView {
        tab.binding.vpVoice.setCurrentItem(position, false)
        var list: RecyclerView? = null
        waitUntil("page $position") {
            list = tab.childFragmentManager.findFragmentByTag("f$position")?.view as RecyclerView?
            (list?.adapter?.itemCount ?: 0) > 0 && list!!.childCount > 0
        }
        return list!!
    }

    private fun row(list: RecyclerView, name: String): Pair<NewVoiceUIBean, ProgressPanelBinding> {
        val adapter = list.adapter as VoiceListAdapter2
        val index = adapter.items.indexOfFirst { it.name == name }
        list.scrollToPosition(index)
        var holder: BaseBindingHolder? = null
        waitUntil("row $name") {
            holder = list.findViewHolderForAdapterPosition(index) as BaseBindingHolder?
            holder != null
        }
        return adapter.items[index] to holder!!.binding as ProgressPanelBinding
    }

    @Test
    fun theTabListsTheCategoriesAndVoicesAndATapDownloadsAndPlaysAVoice() {
        val tab = home()
        waitUntil("the categories") { (tab.binding.rvClass.adapter?.itemCount ?: 0) == 5 }
        val list = page(tab, 0)
        val adapter = list.adapter as VoiceListAdapter2
        assertEquals(listOf("Alice", "Female voice", "Male voice", "Cathy", "Goblin", "Monster"), adapter.items.map { it.name })
        val (alice, row) = row(list, "Alice")
        assertEquals(View.GONE, row.firstIcon.visibility)
        row.ivIcon.performClick()
        waitUntil("Alice plays") { alice.getState() == 5 }
        val file = PathExt.getAudioFile(alice.relativeSavePath)
        assertTrue(file.length() > 0)
        assertEquals(View.VISIBLE, row.animation.visibility)
        assertTrue(AudioPlayer2.getPlayer().isPlaying)
    }
}
