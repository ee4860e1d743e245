/*
 * Keeps a process-wide list of activities in the order they were added; callers add and remove
 * them, and the last one added counts as the top.
 */
package com.ellerix.common.utils

import android.app.Activity

object ActivityTask {
    /**
     * Keeps the activities that are currently alive.
     */
    private val activityList: MutableList<Activity> = ArrayList()

    fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    //获取栈顶Activity
    fun getFrontActivity(): Activity? {
        // Returns null when nothing is registered.
        return if (activityList.size > 0) {
            activityList[activityList.size - 1]
        } else null
    }
}
