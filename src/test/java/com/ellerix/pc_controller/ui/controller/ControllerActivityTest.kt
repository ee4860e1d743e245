/*
 * These Robolectric tests drive the controller screen against the in-process PcProgram. Each test
 * starts paired: it signs up a unique account, gives PcProgram that account, and connects through
 * PcConnector over loopback. Helpers open the activity and wait for the function list, reach a
 * page's slot bindings through the pager's inner RecyclerView, and walk the add-function sheets by
 * fragment tag. Tests check PcProgram's per-function state, the pages saved through NettySession's
 * handler, the purchase screen for a VIP-only function, and what disconnecting clears. Teardown
 * disconnects the shared session and stops PcProgram.
 */
package com.ellerix.pc_controller.ui.controller

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.account.NettySession
import app.dialog.ConfirmDialog
import app.dialog.ConfirmSheetFragment
import app.dialog.FolderChildrenDialog
import app.dialog.FolderNameFragment
import app.dialog.FuncPickerFragment
import app.dialog.ListBottomSheetFragment
import app.function.adapter.PageAdapter
import app.pairing.PcConnector
import backend.Backend
import com.ellerix.common.utils.SpUtils
import com.ellerix.magicmic.await
import com.ellerix.magicmic.ui.activity.PurchaseActivity
import com.ellerix.pc_controller.bean.FuncFolder
import com.ellerix.pc_controller.bean.TotalFuncSlotInfo
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import pc.PcProgram
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ControllerActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A signed-in phone on the PC's Wi-Fi, paired with the PC program through the app's own pairing. */
    @Before
    fun paired() {
        setDeviceId()
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        // nanoTime makes each address unique, so repeated setups never collide on an existing
        // account.
        val email = "pc${System.nanoTime()}@mail.example"
        signUpThroughLogin(email, "Pat")
        PcProgram.account = email
        PcProgram.vip = false
        // start returns the port PcProgram listens on. Pairing to that port over loopback must
        // give the result 0, or every test fails in setup.
        val port = PcProgram.start()
        assertEquals(0, await("pairing") { PcConnector.connect("127.0.0.1", port, null, true, false) })
    }

    @After
    fun close() {
        NettySession.disconnect()
        PcProgram.stop()
    }

    private fun open(): ActivityController<ControllerActivity> {
        val c = Robolectric.buildActivity(ControllerActivity::class.java, Intent(app, ControllerActivity::class.java)).setup()
        // funcListFlow stays null until the functions arrive, and the slots can't be filled before
        // that.
        waitUntil("functions loaded") { c.get().viewModel.funcListFlow.value != null }
        return c
    }

    /**
     * Setting currentItem and idling the main looper lets the pager bind that page. The pager's
     * first child is its RecyclerView, where the page's holder sits at adapter position page, and
     * index picks the slot within that page.
     */
    private fun ControllerActivity.slot(page: Int, index: Int): app.databinding.FuncSlotBinding {
        binding.pager.currentItem = page
        shadowOf(Looper.getMainLooper()).idle()
        val rv = binding.pager.getChildAt(0) as RecyclerView
        return (rv.findViewHolderForAdapterPosition(page) as PageAdapter.PageViewHolder).slotBindings[index]
    }

    /**
     * The main looper is idled first so pending fragment transactions commit before the lookup.
     * The reified T lets the result be cast to the caller's type.
     */
    private inline fun <reified T> ControllerActivity.sheet(tag: String = "AddSpecialFunc"): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** Picks [name] in the voice (1) or effect (2) picker opened by tapping the empty [slot]. */
    private fun ControllerActivity.addFunc(slot: View, option: Int, name: String, tag: String = "AddSpecialFunc") {
        slot.performClick()
        // Any option other than 1 picks the effect (combo) option.
        sheet<ListBottomSheetFragment>(tag).binding.run { if (option == 1) keyOption else comboOption }.performClick()
        val picker = sheet<FuncPickerFragment>(tag)
        shadowOf(Looper.getMainLooper()).idle()
        val list = picker.binding.itemList
        // Every item must already be laid out, or !! throws. first throws when no item has the
        // given name.
        val holder = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!! }
            .first { it.itemView.findViewById<android.widget.TextView>(R.id.tv_name).text == name }
        holder.itemView.findViewById<View>(R.id.iv_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tappingAVoiceTurnsItOnAndTheOthersOff() {
        val controller = open()
        val activity = controller.get()
        activity.addFunc(activity.slot(0, 0).root, 1, "Girl")
        activity.addFunc(activity.slot(0, 1).root, 1, "Big Boy")
        assertEquals("Girl", activity.slot(0, 0).name.text.toString())
        activity.slot(0, 0).root.performClick()
        // State 1 means the function is on. The wait also requires the slot's badge to show,
        // because the phone may lag behind PcProgram.
        waitUntil("Girl on") { PcProgram.state(1, "Popular", "Girl") == 1 && activity.slot(0, 0).stateBadge.visibility == View.VISIBLE }
        activity.slot(0, 1).root.performClick()
        waitUntil("Big Boy on") { PcProgram.state(1, "Popular", "Big Boy") == 1 && activity.slot(0, 1).stateBadge.visibility == View.VISIBLE }
        // The shadow vibrator records the last duration requested, and it must be 200 ms.
        assertEquals(200L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)
        // Turning Big Boy on leaves Girl in state 2 on the PC, and Girl's badge disappears.
        assertEquals(2, PcProgram.state(1, "Popular", "Girl"))
        assertEquals(View.GONE, activity.slot(0, 0).stateBadge.visibility)
    }

    @Test
    fun addedFunctionsAndFoldersAreThereNextTime() {
        val controller = open()
        val activity = controller.get()
        activity.addFunc(activity.slot(0, 2).root, 2, "Applause")
        activity.slot(0, 3).root.performClick()
        activity.sheet<ListBottomSheetFragment>().binding.extraOption.performClick()
        activity.sheet<FolderNameFragment>().binding.run {
            edtName.setText("Fav")
            saveButton.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        activity.slot(0, 3).root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val folder = activity.supportFragmentManager.findFragmentByTag("FolderChildren") as FolderChildrenDialog
        // Functions inside a folder are added through sheets tagged Func, not AddSpecialFunc.
        activity.addFunc(folder.gridView.childViews[0].ivIcon, 1, "Girl", "Func")
        activity.addFunc(folder.gridView.childViews[1].ivIcon, 2, "Laugh", "Func")
        assertEquals("Girl", folder.gridView.childViews[0].tvName.text.toString())
        folder.gridView.childViews[1].ivIcon.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        folder.childFragmentManager.fragments.filterIsInstance<ConfirmSheetFragment>().single().binding.deleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", folder.gridView.childViews[1].tvName.text.toString())
        // The activity's lifecycle ends before the test waits for the saved pages.
        controller.pause().stop().destroy()
        // The read is repeated until loadPagesAsync returns pages for this account.
        waitUntil("pages saved") { await("read") { NettySession.handlerHolder.value.loadPagesAsync(PcProgram.account) } != null }

        val again = open().get()
        assertEquals("Applause", again.slot(0, 2).name.text.toString())
        assertEquals("Fav", again.slot(0, 3).name.text.toString())
        val children = (again.pageAdapter.pages[0].funcSlotList[3].entity as FuncFolder).children
        // The deleted child keeps its place with a null entity, so its name maps to null.
        assertEquals(listOf("Girl", null), children.take(2).map { it.entity?.name })
    }

    /** Robot is VIP only and has a special icon, which the phone fetched from the PC. */
    @Test
    fun aVipOnlyFunctionSendsANonMemberToPurchase() {
        val activity = open().get()
        // A missing file has length 0, so this waits until the icon has been written.
        waitUntil("special icon") { File(app.getExternalFilesDir("FuncIcons"), "Robot_r1").length() > 0 }
        activity.addFunc(activity.slot(0, 0).root, 1, "Robot")
        activity.slot(0, 0).root.performClick()
        waitUntil("purchase screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // No message of type 3 reached PcProgram, so tapping sent nothing to the PC.
        assertTrue(PcProgram.received.none { it.first == 3 })
    }

    @Test
    fun disconnectingClearsTheSavedPc() {
        val activity = open().get()
        assertNotNull(SpUtils.ControllerConfig.getServerInfo())
        activity.binding.fourthIcon.performClick()
        (activity.dialogRef!!.get() as ConfirmDialog).binding.secondaryButton.performClick()
        assertTrue(activity.isFinishing)
        assertNull(SpUtils.ControllerConfig.getServerInfo())
        assertFalse(NettySession.connectedFlow.value)
    }

    /** The refresh icon reloads the functions; the slots follow the new ones. */
    @Test
    fun slotsFollowTheFunctionsAfterARefresh() {
        val activity = open().get()
        activity.addFunc(activity.slot(0, 0).root, 1, "Girl")
        val before = activity.viewModel.funcListFlow.value
        activity.binding.thirdIcon.performClick()
        // The check compares identity, so a new list counts as a refresh even when it equals the
        // old one.
        waitUntil("refreshed") { activity.viewModel.funcListFlow.value !== before }
        activity.slot(0, 0).root.performClick()
        waitUntil("Girl on") { PcProgram.state(1, "Popular", "Girl") == 1 && activity.slot(0, 0).stateBadge.visibility == View.VISIBLE }
    }

    @Test
    fun anEmptySavedPageListStillShowsAPage() {
        // An empty page list is saved for this account before the screen opens, and the screen
        // must still show one page.
        await("save") { NettySession.handlerHolder.value.savePages(TotalFuncSlotInfo(PcProgram.account, emptyList())) }
        assertEquals(1, open().get().pageAdapter.pages.size)
    }
}
