/*
 * These Robolectric tests drive the connect screen's code scan and pairing against the in-process
 * PcProgram and the Backend, which starts once for the class. Before each test, the phone is on
 * Wi-Fi with the camera granted, no PC is saved, and PcProgram runs with no account and no
 * membership. A test puts scanned text in a system property and waits for results. It then checks
 * which activity started, which dialog shows, what PcProgram received and what SpUtils saved.
 * Teardown clears the text, disconnects NettySession and stops PcProgram, so each test begins
 * unpaired.
 */
package com.ellerix.pc_controller.ui.connect

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import app.account.NettySession
import app.dialog.ConfirmDialog
import app.dialog.ConfirmDialogFragment
import app.dialog.ImageTextDialogFragment
import backend.Backend
import com.alibaba.fastjson.JSON
import com.ellerix.common.utils.SpUtils
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.waitUntil
import com.ellerix.magicmic.openMineTab
import com.ellerix.pc_controller.R
import com.ellerix.pc_controller.ui.controller.ControllerActivity
import com.huawei.hms.hmsscankit.RemoteView
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowNetworkInfo
import pc.PcProgram
import ui.NetworkAddressUtils
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    /**
     * This is a getter rather than a stored value, so each access reads the application
     * Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A phone on the PC's Wi-Fi with its camera allowed, and the PC program running. */
    @Before
    fun phoneAndPc() {
        setDeviceId()
        // The shadow reports a connected, available Wi-Fi network, so code that asks
        // ConnectivityManager finds the phone on Wi-Fi.
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        SpUtils.ControllerConfig.clearServerInfo() // process-wide: kept from the class's earlier tests
        // PcProgram is a single shared object, so the account and membership a previous test set
        // are reset here.
        PcProgram.account = ""
        PcProgram.vip = false
        PcProgram.start()
    }

    @After
    fun close() {
        // System properties live for the whole JVM, so the scanned text is cleared first;
        // otherwise the next test's scanner would still see this test's code.
        sees(null)
        NettySession.disconnect()
        PcProgram.stop()
    }

    /** What the camera has in front of it. */
    private fun sees(text: String?) {
        if (text == null) System.clearProperty(RemoteView.SEES) else System.setProperty(RemoteView.SEES, text)
    }

    /**
     * nanoTime makes each address unique, so sign-up never meets an account an earlier test
     * already registered.
     */
    private fun signUp(): String = "pc${System.nanoTime()}@mail.example".also { signUpThroughLogin(it, "Pat") }

    /**
     * By default the screen gets auto_reconnect set to true. setup() takes the activity through
     * create, start and resume.
     */
    private fun connectScreen(intent: Intent = Intent(app, ConnectActivity::class.java).putExtra("auto_reconnect", true)) =
        Robolectric.buildActivity(ConnectActivity::class.java, intent).setup().get()

    private fun opened(): String? {
        // peek leaves the started intent queued, and nextStartedActivity then removes it, so each
        // call to opened() reports a newer start.
        waitUntil("a screen opens") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity.component?.className
    }

    /**
     * This gives null when there is no reference, when the dialog has been collected, or when the
     * dialog is no longer showing.
     */
    private fun ConnectActivity.dialog() = (dialogRef?.get() as ConfirmDialog?)?.takeIf { it.isShowing }

    private fun ConnectActivity.waitForDialog(text: Int): ConfirmDialog {
        // The match is on the message text, so a different dialog already on screen doesn't end
        // the wait.
        waitUntil("dialog ${getString(text)}") { dialog()?.binding?.message?.text?.toString() == getString(text) }
        return dialog()!!
    }

    /** The Mine tab's PC row, tapped as a signed-in user does: the intent it starts. */
    private fun tapPcRow(): Intent {
        val home = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val mine = openMineTab(home)
        // This drops the starts queued while the home screen was built, so the intent returned is
        // the one the row tap started.
        shadowOf(app).clearNextStartedActivities()
        mine.binding.tvLogir.performClick()
        waitUntil("the connect screen") { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun scanningThePcCodeFromTheMineRowPairsAndTheNextStartReconnectsToIt() {
        val email = signUp()
        PcProgram.account = email
        val row = tapPcRow()
        assertEquals(ConnectActivity::class.java.name, row.component?.className)
        val connect = connectScreen(row)
        sees(PcProgram.qrText())
        assertEquals(ControllerActivity::class.java.name, opened())
        assertTrue(connect.isFinishing)
        // single() requires exactly one message so far. The first item is the message type, and
        // the second is JSON that carries the account.
        val pair = PcProgram.received.single()
        assertEquals(1, pair.first)
        assertEquals(email, JSON.parseObject(pair.second).getString("account"))
        assertEquals("127.0.0.1" to PcProgram.qrText().substringAfterLast(':').toInt(), SpUtils.ControllerConfig.getServerInfo())
        waitUntil("paired") { NettySession.hashFlow.value == email }

        // the connection ends; the next start from the row pairs with the saved PC, no code in view
        sees(null)
        NettySession.closeSocket(true)
        connectScreen(tapPcRow())
        assertEquals(ControllerActivity::class.java.name, opened())
        // The second start pairs again with no code in view, so PcProgram gets a second type-1
        // message.
        assertEquals(listOf(1, 1), PcProgram.received.map { it.first })
    }

    @Test
    fun aPcOnAnotherAccountOrMemberStateShowsItsDialogAndSavesNothing() {
        val email = signUp()
        PcProgram.account = "someone.else@mail.example"
        val connect = connectScreen()
        sees(PcProgram.qrText())
        val other = connect.waitForDialog(R.string.tip_connect_diff_account)
        // The code is taken out of view before the dialog is dismissed, so a fresh scan can't
        // bring a dialog back before the null check.
        sees(null)
        other.binding.secondaryButton.performClick()
        assertNull(connect.dialog())

        PcProgram.account = email
        // The signed-up user has no membership, so a PC that reports VIP gives the member-state
        // dialog even though the account matches.
        PcProgram.vip = true
        sees(PcProgram.qrText())
        connect.waitForDialog(R.string.tip_connect_diff_member_state)
        assertNull(SpUtils.ControllerConfig.getServerInfo())
        assertNull(NettySession.hashFlow.value)
    }

    @Test
    fun aCodeWithoutMagicMicIsIgnoredAndNoPcListeningGivesTheServerError() {
        signUp()
        val connect = connectScreen()
        // With the MagicMic prefix replaced, two seconds of main-looper time pass with no message
        // sent and no dialog shown.
        sees(PcProgram.qrText().replace("MagicMic", "Other"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(PcProgram.received.isEmpty())
        assertNull(connect.dialog())

        // an address of this machine's network where nothing listens
        val host = NetworkAddressUtils.getLocalAddressAndMask()?.let { InetAddress.getByAddress(it.first).hostAddress } ?: "127.0.0.1"
        // use closes the socket at once, so the port was free a moment ago and now nothing listens
        // on it.
        val port = ServerSocket(0).use { it.localPort }
        sees("MagicMic:$host:$port")
        val error = connect.waitForDialog(R.string.tip_connect_server_error)
        sees(null)
        error.binding.secondaryButton.performClick() // retry
        // The retry counts as run when a dialog instance other than the first one appears.
        waitUntil("the retry's dialog") { connect.dialog().let { it != null && it !== error } }
    }

    @Test
    fun withoutTheCameraTheGuideLeadsToSettingsAndHelpShowsTheScanGuide() {
        // Denying the permission overrides the grant that @Before made.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val connect = connectScreen(Intent(app, ConnectActivity::class.java).putExtra("auto_reconnect", false))
        val asked = shadowOf(connect).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // No system prompt appears under Robolectric, so the test feeds the denied result to the
        // activity directly.
        connect.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        val guide = connect.supportFragmentManager.findFragmentByTag("ScanGuide") as ConfirmDialogFragment
        shadowOf(app).clearNextStartedActivities()
        guide.binding.button.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)

        connect.binding.endIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(connect.supportFragmentManager.findFragmentByTag("ScanGuidePage") is ImageTextDialogFragment)
    }
}
