/*
 * Drives the password-reset screen under Robolectric against the Backend started once for the
 * class. The main test signs up through LoginActivity, logs out, asks for a mailed code, then
 * confirms a wrong code and the right one. It ends by checking that only the new password signs
 * in. The login helper and the confirm extension fill each screen's fields and tap submit, then
 * return at once. Every later check waits on UserManager's session or on Accounts.mail, which are
 * shared across the process, so the steps must run in this order. Two smaller tests check the
 * password-format tip and that cleared fields stay empty.
 */
package com.ellerix.magicmic.ui.activity

import android.content.Intent
import android.view.View
import backend.Accounts
import backend.Backend
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import com.ellerix.magicmic.setDeviceId
import com.ellerix.magicmic.ui.login.LoginActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResetPswActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            Backend.start()
        }
    }

    @Before
    fun device() = setDeviceId()

    /**
     * The isSignIn extra chooses sign-in when true and sign-up otherwise. Email, password, its
     * confirmation and a first name are filled in both modes before submit is tapped. Callers must
     * wait for the outcome themselves.
     */
    private fun login(signIn: Boolean, email: String, password: String): LoginActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("isSignIn", signIn)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get().apply {
            vb.etEmail.setText(email)
            vb.etPwd.setText(password)
            vb.etPwdConfirm.setText(password)
            vb.etNameFirst.setText("Ann")
            vb.btnSubmit.performClick()
        }
    }

    /**
     * The new password goes into both password fields, so the confirmation always matches.
     */
    private fun ResetPswActivity.confirm(code: String, password: String) {
        binding.etCode.setText(code)
        binding.etPwd.setText(password)
        binding.etPwdConfirm.setText(password)
        binding.btnSub.performClick()
    }

    @Test
    fun aMailedCodeSetsTheNewPasswordAndAWrongCodeShowsItsTip() {
        // System.nanoTime makes the address new on each run, since accounts kept by the Backend
        // outlive a single test.
        val email = "ann${System.nanoTime()}@mail.example"
        login(signIn = false, email, "secret12")
        waitUntil("sign-up") { runBlocking { UserManager.getCurrentUser() }?.email == email }
        // The reset starts from a logged-out state. The next wait holds the test until UserManager
        // reports no current user.
        UserManager.client.logout()
        waitUntil("log-out") { runBlocking { UserManager.getCurrentUser() } == null }

        val reset = Robolectric.buildActivity(ResetPswActivity::class.java).setup().get()
        reset.binding.etEmail.setText(email)
        reset.binding.btSend.performClick()
        // Accounts.mail maps an address to the code sent to it. The test reads the real code from
        // it below.
        waitUntil("the code is mailed") { Accounts.mail[email] != null }
        waitUntil("the code-sent message") { ShadowToast.getTextOfLatestToast() == reset.getString(R.string.mgs_required) }

        // A code other than the mailed one must raise the code tip with the text checked below and
        // leave the screen open.
        reset.confirm("000000", "newpass12")
        waitUntil("the code tip") { reset.binding.tvCodeTip.visibility == View.VISIBLE }
        assertEquals("The verification code is wrong", reset.binding.tvCodeTip.text.toString())

        // The mailed code, read from Accounts.mail, finishes the screen and shows the success
        // toast.
        reset.confirm(Accounts.mail[email]!!, "newpass12")
        waitUntil("the reset finishes the screen") { reset.isFinishing }
        assertEquals(reset.getString(R.string.text_reset_success), ShadowToast.getTextOfLatestToast())

        // Each sign-in uses a fresh LoginActivity. The old password must be refused with the
        // password tip before the new one signs in.
        val old = login(signIn = true, email, "secret12")
        waitUntil("the old password is refused") { old.vb.tvPwdTip.visibility == View.VISIBLE }
        assertEquals(old.getString(R.string.login_psw_valid), old.vb.tvPwdTip.text.toString())
        val new = login(signIn = true, email, "newpass12")
        waitUntil("sign-in with the new password") { new.isFinishing }
        assertEquals(email, runBlocking { UserManager.getCurrentUser() }?.email)
    }

    @Test
    fun aPasswordWithASpaceShowsTheAllowedCharactersTip() {
        val reset = Robolectric.buildActivity(ResetPswActivity::class.java).setup().get()
        reset.binding.etPwd.setText("new pass12")
        // Calling onFocusChange with false acts as the field losing focus, when the tip for the
        // space is expected to show.
        reset.onFocusChange(reset.binding.etPwd, false)
        waitUntil("the password tip") { reset.binding.tvPwdTip.visibility == View.VISIBLE }
        assertEquals(reset.getString(R.string.account_reset_password_require), reset.binding.tvPwdTip.text.toString())
    }

    @Test
    fun clearingTheEmailAndPasswordFieldsLeavesThemEmpty() {
        val reset = Robolectric.buildActivity(ResetPswActivity::class.java).setup().get()
        // Each field is set to one character and then emptied, and its text must read back as
        // empty.
        for (field in listOf(reset.binding.etEmail, reset.binding.etPwd, reset.binding.etPwdConfirm)) {
            field.setText("a")
            field.setText("")
            assertEquals("", field.text.toString())
        }
    }
}
