/*
 * Logs each activity lifecycle callback under the "lifecycle" tag and keeps AppManager in step
 * with the live activities, calling AppManager.addActivity when an activity is created and
 * AppManager.removeActivity when it is destroyed.
 */
package app.audio2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ellerix.common.utils.AppManager
import com.ellerix.common.utils.MyLog

class ActivityLogger : Application.ActivityLifecycleCallbacks {


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        MyLog.d("lifecycle", "onCreated ${activity.javaClass.simpleName}")
        // Paired with the removal in onActivityDestroyed, so AppManager holds each activity from
        // its creation until its destruction.
        AppManager.addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        MyLog.d("lifecycle", "onStarted ${activity.javaClass.simpleName}")
    }

    override fun onActivityResumed(activity: Activity) {
        MyLog.d("lifecycle", "onResumed ${activity.javaClass.simpleName}")
    }

    override fun onActivityPaused(activity: Activity) {
        MyLog.d("lifecycle", "onPaused ${activity.javaClass.simpleName}")
    }

    override fun onActivityStopped(activity: Activity) {
        MyLog.d("lifecycle", "onStopped ${activity.javaClass.simpleName}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        MyLog.d("lifecycle", "onSaveInstanceState ${activity.javaClass.simpleName}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        MyLog.d("lifecycle", "onDestroyed ${activity.javaClass.simpleName}")
        // Without this removal, the destroyed activity would stay registered with AppManager.
        AppManager.removeActivity(activity)
    }

}
