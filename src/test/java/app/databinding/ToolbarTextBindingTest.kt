package app.databinding

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ellerix.magicmic.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The first check through the resource pipeline: the About screen's binding inflates the
// aapt2-linked activity_about and finds its views by the ids pinned to the first commit's numbers.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolbarTextBindingTest {

    @Test
    fun inflatesActivityAboutAndBindsItsViewsByThePinnedIds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ToolbarTextBinding.inflate(activity.layoutInflater)

        assertEquals(2131558428, R.layout.activity_about)
        assertEquals(2131362643, binding.toolbar.id)
        assertEquals(2131362670, binding.titleText.id)
        assertEquals(2131362751, binding.subtitleText.id)
        // the ToolBar reads its own styleable attributes and inflates the common view_tool_bar
        val title = binding.toolbar.findViewById<TextView>(com.ellerix.common.R.id.tv_title)
        assertEquals(activity.getString(2131886389), title.text.toString())
        assertEquals("mine_about", activity.resources.getResourceEntryName(2131886389))
    }
}
