@file:OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package com.ellerix.magicmic

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import app.voice3.MineFragment
import com.ellerix.common.utils.AntiDitherClicker
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.ui.home.NewMainActivity
import com.ellerix.magicmic.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * What a phone has and Robolectric's device lacks: a device code (ANDROID_ID), an active network
 * with internet access, and shared storage (where the app's media directories are).
 */
fun setDeviceId() {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b8c7d1e9a4b36")
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    val internet = ShadowNetworkCapabilities.newInstance()
    shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    ShadowEnvironment.addExternalDir("storage")
}

/**
 * Runs the main looper (network answers post back to it) until [done] holds; fails with [what]
 * after 30 s (the machine may be busy).
 */
fun waitUntil(what: String, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/**
 * Runs [block] off the main thread while the main looper runs: the app's network answers and
 * stores may come back through it, which runBlocking on the main thread would never let happen.
 */
fun <T> await(what: String, block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    waitUntil(what) { result.isCompleted }
    return result.getCompleted()
}

/** Signs [email] up through the login screen as a user does (password "secret12"), its member stored. */
fun signUpThroughLogin(email: String, firstName: String) {
    val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("isSignIn", false)
    val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    login.vb.etEmail.setText(email)
    login.vb.etPwd.setText("secret12")
    login.vb.etPwdConfirm.setText("secret12")
    login.vb.etNameFirst.setText(firstName)
    login.vb.btnSubmit.performClick()
    waitUntil("sign-up") { runBlocking { UserManager.getCurrentUser() }?.email == email }
    // the member the client fetches on its own for a new user: a test that changes the membership
    // afterwards would otherwise race with this fetch's older answer
    waitUntil("the member") { runBlocking { UserManager.getCurrentUserMember() }?.email == email }
}

/** A tap on the home's fourth tab: its Mine fragment, once resumed. */
fun openMineTab(home: NewMainActivity): MineFragment {
    // the tabs drop a click within 400 ms of the last one, a stamp kept from earlier tests
    ShadowSystemClock.advanceBy(Duration.ofMillis(AntiDitherClicker.lastClickStamp + 1_000))
    home.vb.indicator.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
    var mine: MineFragment? = null
    waitUntil("the Mine tab") {
        mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()
        mine?.isResumed == true
    }
    return mine!!
}
