/*
 * Turns a Play services task failure into a boolean callback: it reports false, logs the exception
 * message and, if enabled, shows a centered error toast.
 */
package app.audio2

import app.route.AppContextHolder
import com.ellerix.magicmic.R
import com.google.android.gms.tasks.OnFailureListener
import com.ellerix.common.utils.centerToast
import com.ellerix.common.utils.loge

class TaskFailureListener(private val callback: (Boolean) -> Unit, private val showToast: Boolean) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        // The callback runs first, so the caller learns of the failure before the logging and the
        // toast.
        callback(false)
        loge("failure:${e.message}")
        if (showToast) centerToast(AppContextHolder.get(), R.string.common_error_tip)

    }
}
