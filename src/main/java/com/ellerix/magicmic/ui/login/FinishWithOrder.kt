/*
 * Shows the login-success message, waits two seconds, then finishes with RESULT_OK and returns the
 * incoming ORDER extra to the caller.
 */
package com.ellerix.magicmic.ui.login

import android.app.Activity
import android.content.Intent

import com.ellerix.common.utils.MyLog
import com.ellerix.magicmic.R

import kotlinx.coroutines.delay

suspend fun LoginActivity.finishWithOrder() {
    showMessage(getString(R.string.login_success))
    delay(2000)
    val data = Intent()
    MyLog.d("LoginActivity", "order = ${intent.getStringExtra("ORDER")}")
    data.putExtra("ORDER", intent.getStringExtra("ORDER"))
    setResult(Activity.RESULT_OK, data)
    finish()
}
