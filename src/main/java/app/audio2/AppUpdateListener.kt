/*
 * Receives install-state updates from the Play update manager and logs each status. When an update
 * has finished downloading, it launches emitIdleState on the shared main scope.
 */
package app.audio2

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.ellerix.common.utils.MyLog
import kotlinx.coroutines.launch

class AppUpdateListener : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {

        MyLog.d("VersionCheckUtils", "registerListener state.installStatus()=${state.installStatus()}")
        when (state.installStatus()) {
            InstallStatus.DOWNLOADING/*2 下载中*/ -> {
                val progress = state.bytesDownloaded().toFloat() / state.totalBytesToDownload()
            }
            // Launched in AppConstants.scope, so it runs on the main dispatcher after this
            // callback returns; statuses other than the two listed do nothing.
            InstallStatus.DOWNLOADED/*11 下载完毕*/ -> AppConstants.scope.launch { emitIdleState() }
        }
    }
}
