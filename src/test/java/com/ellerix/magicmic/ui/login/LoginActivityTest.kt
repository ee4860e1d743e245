/*
 * Tests LoginActivity, which the isSignIn extra opens in sign-in or sign-up mode, against the
 * Backend started for the class. open builds the screen and submit fills every field and taps
 * submit. Each test then waits on UserManager's current user, on the screen's tips, or on the
 * analytics the Backend recorded. Accounts last for the whole process, so the tests that sign up
 * build their own address from System.nanoTime and log out before signing in again.
 */
package com.ellerix.magicmic.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.Backend
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() = setDeviceId()

    private fun open(signIn: Boolean): LoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("isSignIn", signIn)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /**
     * confirm defaults to the password, and the first-name field is filled in both modes.
     */
    private fun LoginActivity.submit(email: String, password: String, confirm: String = password) {
        vb.etEmail.setText(email)
        vb.etPwd.setText(password)
        vb.etPwdConfirm.setText(confirm)
        vb.etNameFirst.setText("Ann")
        vb.btnSubmit.performClick()
    }

    @Test
    fun signUpThenSignInWithEmailAndPassword() {
        val email = "ann${System.nanoTime()}@mail.example"
        val signUp = open(signIn = false)
        signUp.submit(email, "secret12")
        waitUntil("sign-up finishes the screen") { signUp.isFinishing }
        // Sign-up hands RESULT_OK back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).resultCode)
        assertEquals(email, runBlocking { UserManager.getCurrentUser() }?.email)

        // The next wait holds the test until UserManager has no current user, so the sign-in
        // starts logged out.
        UserManager.client.logout()
        waitUntil("log-out") { runBlocking { UserManager.getCurrentUser() } == null }
        val signIn = open(signIn = true)
        signIn.submit(email, "secret12")
        waitUntil("sign-in finishes the screen") { signIn.isFinishing }
        assertEquals(email, runBlocking { UserManager.getCurrentUser() }?.email)
        // Each event must appear among the objects in Backend.analytics, matched on the string
        // under event.
        for (event in listOf("LaunchApp", "SignInterSignSuccess")) {
            waitUntil("$event reaches the analytics endpoint") { Backend.analytics.any { it.getString("event") == event } }
        }
    }

    @Test
    fun aWrongPasswordAndAnInvalidEmailShowTheirTips() {
        val email = "bob${System.nanoTime()}@mail.example"
        // The account is created first so its password can then be mistyped.
        open(signIn = false).apply { submit(email, "secret12") }
        waitUntil("sign-up") { runBlocking { UserManager.getCurrentUser() }?.email == email }

        val signIn = open(signIn = true)
        signIn.submit(email, "wrong123")
        waitUntil("the password tip") { signIn.vb.tvPwdTip.visibility == View.VISIBLE }
        assertEquals(signIn.getString(R.string.login_psw_valid), signIn.vb.tvPwdTip.text.toString())

        val signUp = open(signIn = false)
        signUp.vb.etEmail.setText("not-an-email")
        // Calling onFocusChange with false acts as the field losing focus, when the format tip is
        // expected.
        signUp.onFocusChange(signUp.vb.etEmail, false)
        waitUntil("the e-mail tip") { signUp.vb.tvEmailTip.visibility == View.VISIBLE }
        assertEquals(signUp.getString(R.string.email_format_not_supported), signUp.vb.tvEmailTip.text.toString())
    }

    @Test
    fun clearingTheEmailAndPasswordFieldsLeavesThemEmpty() {
        val signUp = open(signIn = false)
        // Each field is set to one character and then emptied, and its text must read back as
        // empty.
        for (field in listOf(signUp.vb.etEmail, signUp.vb.etPwd, signUp.vb.etPwdConfirm)) {
            field.setText("a")
            field.setText("")
            assertEquals("", field.text.toString())
        }
    }
}
