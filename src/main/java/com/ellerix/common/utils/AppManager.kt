/*
 * Tracks activities in two process-wide lists. One holds every live activity added through
 * addActivity. The other holds those between onActivityResumed and onActivityPaused, and
 * isAppInFront depends on it. The main list keeps insertion order, so its last element counts as
 * the top. The lookup methods read from that end, and the close methods finish all entries or all
 * but chosen ones.
 */
package com.ellerix.common.utils

import android.app.Activity

/**
 * @desc app activity manager
 */
object AppManager {
    private const val TAG = "AppManager"

    private var mActivityList: MutableList<Activity> = ArrayList()

    private var mFrontActivityList: MutableList<Activity> = ArrayList() //存在前台的activity

    fun isAppInFront(): Boolean {
        return !isEmpty(mFrontActivityList)
    }

    /**
     * 判断集合是空（null或size==0）
     *
     * @return  true：空  false：不空
     */
    fun <E> isEmpty(collection: Collection<E>?): Boolean {
        return collection?.isEmpty() ?: true
    }

    fun onActivityPaused(activity: Activity) {
        mFrontActivityList.remove(activity)
    }

    fun onActivityResumed(activity: Activity) {
        mFrontActivityList.add(activity)
    }

    /**
     * add activity to the stack
     */
    fun addActivity(activity: Activity) {
        mActivityList.add(activity)
    }

    /**
     * remove activity from the stack
     */
    fun removeActivity(activity: Activity) {
        mActivityList.remove(activity)
    }

    /**
     * index counts back from the top: with 3 activities, 1 returns the last added and 3 the first;
     * an index above the size returns null.
     */
    fun getIndexActivity(index: Int): Activity? {
        var mActivity: Activity? = null
        if (mActivityList != null && mActivityList!!.size >= index) {
            mActivity = mActivityList!![mActivityList!!.size - index]
        }
        return mActivity
    }

    val firstActivity: Activity?
        get() {
            var mActivity: Activity? = null
            if (mActivityList != null && mActivityList!!.size > 0) {
                mActivity = mActivityList!![mActivityList!!.size - 1]
            }
            MyLog.d(TAG, "mActivity = $mActivity")
            return mActivity
        }


    /**
     * finish all activities except the first one
     */
    fun closePreActivity() {
        // The loop stops at 1, so the entry at index 0, the earliest added, is kept while every
        // later one is finished.
        var i = mActivityList!!.size - 1
        while (i >= 1) {
            mActivityList!![i].finish()
            i--
        }
    }

    /**
     * 关闭所有Activity
     * 先关闭其余界面，最后关闭栈顶界面
     */
    fun closeAllActivity(runnable: ((activity: Activity?) -> Unit)) {
        // The last entry is held back so runnable receives it while it is still alive; all others
        // are finished first, skipping any already finishing.
        val size: Int = mActivityList.size
        var activity: Activity? = null
        for (i in 0 until size) {
            val at = mActivityList[i]
            if (i == size - 1) {
                activity = at
                continue
            }
            if (!at.isFinishing) {
                at.finish()
            }
        }
        runnable(activity)
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * 关闭除了当前 activity 以外的所有 activity
     */
    fun closeExcludeActivity(activity: Activity) {
        var i = mActivityList.size - 1
        while (i >= 0) {
            // Compares by identity, so only the exact instance passed in stays open.
            if (mActivityList[i] !== activity) {
                mActivityList[i].finish()
            }
            i--
        }
    }
}
