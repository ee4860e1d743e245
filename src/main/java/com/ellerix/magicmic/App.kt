/*
 * Application entry point that, only in the main process, connects the floating overlay's views to
 * their listeners and restores the saved delay choice. It then uses a main-thread coroutine to
 * store first-launch data, send a launch event and fetch the app config. The config request
 * carries screen density, resolution in density-independent units and the whole-hour timezone
 * offset. On success it stores the current time in settings, and that stored time also serves as
 * the first-launch flag, so the launch event must be sent before the fetch. A nested activity
 * callback shows the overlay again whenever an activity resumes with the floating option on.
 */
package com.ellerix.magicmic

import app.account.NettySession
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio2.ActivityLogger
import app.audio2.NetworkTimeUtils
import com.ellerix.common.base.BaseApp
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.ProcessUtil
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import app.floating.CheckedChangeListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import overlay.ClearClickListener
import overlay.CloseMenuClickListener
import overlay.Delay1500ClickListener
import overlay.Delay2500ClickListener
import overlay.Delay4500ClickListener
import overlay.Delay500ClickListener
import app.overlay.FloatingOverlayManager
import app.overlay.FloatingViewAttachListener
import app.overlay.FloatingWindowMoveAction
import app.overlay.HideViewsCallback
import overlay.OpenMenuClickListener
import app.overlay.ResetViewsClickAction
import overlay.ToggleClickListener
import repo.AccountApi
import com.ellerix.magicmic.data.bean.AppConfigs
import app.route.AppContextHolder
import app.route.RouteHolder
import app.voice.VoiceNavigator
import app.web.ApiClientHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

class App : BaseApp() {
    /**
     * Builds the device parameters and requests the config. Any exception, from a failed request
     * or a failed system-service cast, ends the call quietly and leaves the stored update time as
     * it was.
     */
    private suspend fun fetchAppConfig() {
        try {
            val client = ApiClientHolder.getClient()
            // API services are created once and cached by their interface class
            if (!client.services.containsKey(AccountApi::class.java)) {
                client.services[AccountApi::class.java] =
                    client.retrofit.create(AccountApi::class.java) as Any
            }
            // The cast depends on the cache holding the AccountApi proxy under its own class key,
            // as the branch above ensures.
            val appService = client.services[AccountApi::class.java] as AccountApi
            val wm = getSystemService(WINDOW_SERVICE) as WindowManager
            val display = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(display)
            // The float density is written without trailing zeros, so 2.0 is sent as "2" and 2.625
            // as "2.625".
            val density = display.density.toBigDecimal().stripTrailingZeros().toPlainString()
            val deviceResolution = getScreenResolution(this)
            // The raw offset leaves out daylight saving, and integer division truncates toward
            // zero, so +5:30 gives 5 and -3:30 gives -3.
            val timezone = (TimeZone.getDefault().rawOffset / (60 * 60 * 1000))
            // Only a successful response with non-null data updates the stored time.
            appService.getAppConfig("2300", density, deviceResolution, timezone)
                .ifSuccess { data?.processServerInfo() }
        } catch (e: Exception) {
            return
        }
    }


    /**
     * Records when the backend's app config last arrived; an empty time marks a first launch
     * (LaunchApp, LaunchInterShow, HomepageInterShow).
     */
    private fun AppConfigs.processServerInfo() {
        // Uses the device's local clock, formatted with the US locale so that the digits stay
        // ASCII.
        SpUtils.Config.latestAiConfigUpdateTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    }

    /**
     * 获取屏幕分辨率
     */
    private fun getScreenResolution(context: Context): String {
        // The real size includes the system bars, and dividing by density turns pixels into dp:
        // 1080x2400 px at density 2.75 becomes "393*873".
        val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        val screenWidth = point.x
        val screenHeight = point.y
        return "${(screenWidth / context.resources.displayMetrics.density).roundToInt()}*${(screenHeight / context.resources.displayMetrics.density).roundToInt()}"
    }

    override fun onCreate() {
        super.onCreate()
        // Other processes of the app skip all overlay, tracking and config work.
        if (ProcessUtil.isMainProcess(this)) {
            RouteHolder.route = VoiceNavigator
            registerActivityLifecycleCallbacks(ActivityLogger())
            val metrics = DisplayMetrics()
            FloatingOverlayManager.windowManager.defaultDisplay.getMetrics(metrics)
            FloatingOverlayManager.binding.floatingView.addOnAttachStateChangeListener(FloatingViewAttachListener())
            FloatingOverlayManager.binding.openMenuButton.setOnClickListener(OpenMenuClickListener())
            val layoutManager = LinearLayoutManager(AppContextHolder.context)
            FloatingOverlayManager.binding.recordList.layoutManager = layoutManager
            val adapter = FloatingOverlayManager.adapter
            adapter.itemClickListener = HideViewsCallback()
            FloatingOverlayManager.binding.recordList.adapter = FloatingOverlayManager.adapter
            FloatingOverlayManager.binding.closeMenuButton.setOnClickListener(CloseMenuClickListener())
            FloatingOverlayManager.binding.clearButton.setOnClickListener(ClearClickListener())
            // check the option that matches the stored delay in milliseconds
            when (SpUtils.Config.delayTimeSetting) {
                // Any stored value other than these four leaves every delay option unchecked.
                500L -> FloatingOverlayManager.binding.delay500Button.isChecked = true
                1500L -> FloatingOverlayManager.binding.delay1500Button.isChecked = true
                2500L -> FloatingOverlayManager.binding.delay2500Button.isChecked = true
                4500L -> FloatingOverlayManager.binding.delay4500Button.isChecked = true
            }
            FloatingOverlayManager.binding.delay500Button.setOnClickListener(Delay500ClickListener())
            FloatingOverlayManager.binding.delay1500Button.setOnClickListener(Delay1500ClickListener())
            FloatingOverlayManager.binding.delay2500Button.setOnClickListener(Delay2500ClickListener())
            FloatingOverlayManager.binding.delay4500Button.setOnClickListener(Delay4500ClickListener())
            FloatingOverlayManager.binding.enableSwitch.setOnCheckedChangeListener(CheckedChangeListener(1))
            FloatingOverlayManager.binding.toggleButton.setOnClickListener(ToggleClickListener())
            FloatingOverlayManager.binding.floatingView.onMoveListener = FloatingWindowMoveAction
            FloatingOverlayManager.binding.floatingView.onTouchOutSide = ResetViewsClickAction
            registerActivityLifecycleCallbacks(LifecycleCallbacks())
            // MainScope runs on the main thread and nothing here cancels it, so this coroutine can
            // run for as long as the process lives.
            MainScope().launch {
                // Whenever the user client reports a session event (signed out by the server), the
                // socket session is dropped.
                UserManager.client.sessionManager.listener = {
                    NettySession.disconnect()
                }
                // Suspends until the network time returns, and everything below in this block
                // waits for it.
                val networkTime =
                    NetworkTimeUtils.fetchNetworkTime()
                MyLog.i("TAG", "current network time: $networkTime")
                val config = SpUtils.Config
                // This is written only once, so later launches keep the first recorded time.
                if (config.firstLaunchTime.isEmpty()) {
                    config.firstLaunchTime = networkTime
                }
                // This check runs before fetchAppConfig writes the time, so the very first launch
                // reports first_launch true. If that fetch fails, the next launch also reports
                // true.
                if (config.latestAiConfigUpdateTime.isEmpty()) {
                    MixpanelHelper.trackEventAsync("LaunchApp", "first_launch" to true)
                    MixpanelHelper.putFrom(
                        TrackingFromType.PurchaseFromType,
                        TrackingEvent.FirstLaunchEvent
                    )
                } else {
                    MixpanelHelper.trackEventAsync("LaunchApp", "first_launch" to false)
                    MixpanelHelper.putFrom(
                        TrackingFromType.PurchaseFromType,
                        TrackingEvent.LaunchAppEvent
                    )
                }
                // Runs last in the same coroutine, after the launch tracking has read the stored
                // update time.
                fetchAppConfig()
            }
        }
    }

    /**
     * Only onActivityResumed does any work; the other callbacks are empty.
     */
    class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // nothing to do
        }

        override fun onActivityStarted(activity: Activity) {
            // nothing to do
        }

        override fun onActivityResumed(activity: Activity) {
            // The setting is read on every resume, so a change takes effect at the next activity
            // resume.
            if (SpUtils.Config.hsaEnableFloating) {
                FloatingOverlayManager.show()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // nothing to do
        }

        override fun onActivityStopped(activity: Activity) {
            // nothing to do
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // nothing to do
        }

        override fun onActivityDestroyed(activity: Activity) {
            // nothing to do
        }
    }
}
