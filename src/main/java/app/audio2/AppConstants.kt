/*
 * Holds process-wide singletons: a main-thread coroutine scope, a shared flow of update events
 * with a read-only view, and a Play in-app update manager that is created lazily and reports
 * install states to AppUpdateListener.
 */
package app.audio2

import app.route.AppContextHolder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object AppConstants {
    val scope = MainScope()

    /**
     * With the default settings there is no replay, so an event emitted while nobody collects is
     * dropped.
     */
    val eventFlow = MutableSharedFlow<Sentinel>()
    val readOnlyEvents = eventFlow.asSharedFlow()

    /**
     * Built on first access, so AppContextHolder.context must be ready by then; the listener is
     * registered only once.
     */
    val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(AppContextHolder.context).also {
            it.registerListener(AppUpdateListener())
        }
    }

    /** Update events; [Sentinel.SentinelImpl] tells that a downloaded update waits to be installed. */
    interface Sentinel {
        object SentinelImpl : Sentinel
    }
}
