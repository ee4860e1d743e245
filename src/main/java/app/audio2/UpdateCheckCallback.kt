/*
 * Handles the result of a Play in-app update check. It first reports false to the caller's
 * callback and logs the available version and install status. Then, by availability, it shows a
 * latest-version toast, starts a flexible update flow, signals an already downloaded update
 * through the event flow, or reports failure. Toasts appear only when showToast is true. The
 * update flow is launched with request code 10001, which comes back in the activity's result.
 */
package app.audio2

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import app.route.AppContextHolder
import com.ellerix.magicmic.R
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.centerToast
import com.ellerix.common.utils.loge
import kotlinx.coroutines.launch

internal class UpdateCheckCallback(private val callback: (Boolean) -> Unit,
                                   private val activity: Activity,
                                   private val showToast: Boolean) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        // The callback gets false before any branch runs, whatever the availability turns out to
        // be.
        callback.invoke(false)
        MyLog.d(
            "VersionCheckUtils",
            "addOnSuccessListener availableVersionCode=${info.availableVersionCode()} installStatus=${info.installStatus()}"
        )
        when (info.updateAvailability()) {
            UpdateAvailability.UPDATE_NOT_AVAILABLE -> if (showToast) {
                centerToast(AppContextHolder.context, R.string.already_latest_update)
            }

            UpdateAvailability.UPDATE_AVAILABLE -> {
                AppConstants.appUpdateManager.startUpdateFlowForResult(
                    info, activity, AppUpdateOptions.defaultOptions(
                        AppUpdateType.FLEXIBLE
                    ), 10001
                )
            }

            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                // A finished download waiting to be installed emits on the app scope instead of
                // showing progress.
                if (info.installStatus() == InstallStatus.DOWNLOADED) {
                    AppConstants.scope.launch { emitErrorState() }
                } else if (showToast) {
                    centerToast(AppContextHolder.context, R.string.update_progress)
                }
            }

            else -> {
                loge("failure:" + info.updateAvailability())
                if (showToast) {
                    centerToast(AppContextHolder.context, R.string.check_failure)
                }
            }
        }
    }
}
