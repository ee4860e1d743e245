/*
 * Tests the account page for a signed-in member: it must show the e-mail and name, toggle vibrate,
 * and log out to a fresh tourist session. The test waits for a tourist session, signs up through
 * the login screen, and repeats two steps of the shared UserManager client by hand. That way the
 * page finds both the tourist and the member in the client's stores. Log-out is observed through a
 * coroutine, started before the tap, that waits for touristState to become null.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.widget.TextView
import app.databinding.ConfirmDialogBinding
import backend.Backend
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import com.ellerix.magicmic.await
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.signUpThroughLogin
import com.ellerix.magicmic.ui.login.LoginActivity
import com.ellerix.magicmic.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() = setDeviceId()

    @Test
    fun showsTheMemberTogglesVibrateAndLogsOutToATourist() {
        // System.nanoTime keeps the address new on each run.
        val email = "cid${System.nanoTime()}@mail.example"
        waitUntil("the tourist session loaded while no user is signed in") { runBlocking { UserManager.isTouristLogin() } }
        // The tourist is read before sign-up so it can be stored again afterwards.
        val tourist = runBlocking { UserManager.getCurrentTourist() }
        signUpThroughLogin(email, "Cid")
        // stored again, as when that tourist load answers after the sign-up has wiped the tourist
        await("the old tourist") { UserManager.client.localStore.saveTourists(tourist) }
        // what MembershipClient's collector does on a sign-in; that collector was started on an
        // earlier test's main looper when the client (a process-wide object) was made
        await("the member") { UserManager.client.sessionManager.fetchMember() }

        val page = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val shownEmail = page.findViewById<TextView>(R.id.tv_email)
        waitUntil("the member's e-mail") { shownEmail.text.toString() == email }
        assertEquals("Cid", page.findViewById<TextView>(R.id.tv_name).text.toString().trim())

        // The switch must start from the stored setting, and a click must flip that setting.
        val vibrate = SpUtils.ControllerConfig.isVibrateOpen
        assertEquals(vibrate, page.vb.switchVibrate.isChecked)
        page.vb.switchVibrate.performClick()
        assertEquals(!vibrate, SpUtils.ControllerConfig.isVibrateOpen)

        // The coroutine starts before the log-out tap so a null tourist state emitted during
        // log-out is not missed. first with this predicate completes on the first null.
        val wiped = GlobalScope.async(Dispatchers.IO) { UserManager.client.sessionManager.touristState.first { it == null } }
        page.vb.logout.performClick()
        (page.accountDialog.binding as ConfirmDialogBinding).itemConfirm.performClick()
        waitUntil("log-out finishes the page") { page.isFinishing }
        assertNull(runBlocking { UserManager.getCurrentUser() })
        // Both are required: the wipe seen by wiped, and a tourist login after it.
        waitUntil("a new tourist session") { wiped.isCompleted && runBlocking { UserManager.isTouristLogin() } }
    }
}
