/*
 * Handles an email submitted on the download guide screen: it tracks the raw input, asks the view
 * model to check it, then shows a centered success toast, an inline error message, or a generic
 * invalid-email toast.
 */
package com.ellerix.magicmic.ui.activity

import app.analytics.MixpanelHelper
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.ellerix.common.utils.showToast
import com.ellerix.magicmic.R
import kotlinx.coroutines.CoroutineScope

class DownloadGuideEmailSubmit(
    private val activity: DownloadGuideActivity,
    private val extraParam: Pair<String, String>?,
) {
    suspend fun run(scope: CoroutineScope) {
        // Stops before tracking when the field has no text at all.
        val userEmail = activity.binding.inputField.text ?: return
        MixpanelHelper.trackEventAsync("PCDownloadEmailSubmit", "user_email" to userEmail, extraParam)
        val message = activity.viewModel.checkEmail(userEmail.toString())
        val thanksShow = message.first
        // The first value decides success; the second, when present, is a string resource shown in
        // the footer.
        val errorMsgRid = message.second
        if (thanksShow) {
            activity.binding.inputField.setText(null)
            val content = activity.layoutInflater.inflate(R.layout.toast_email_submit_success, activity.vb.rootView, false)
            val toast = Toast(activity).apply {
                duration = Toast.LENGTH_LONG
                view = content
                setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show()
            // Cancels the toast 5000 ms later through its custom view; nothing is scheduled if the
            // view is null.
            toast.view?.postDelayed({ toast.cancel() }, 5000)
        } else if (errorMsgRid != null) {
            activity.binding.footerText.visibility = View.VISIBLE
            activity.vb.footerText.text = activity.getString(errorMsgRid)
        } else {
            // Fallback when the check fails without a specific message.
            scope.showToast(R.string.TextService_email_not_correct)
        }
    }
}
