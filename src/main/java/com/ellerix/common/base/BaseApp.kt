/*
 * On app startup, publishes this Application to AppContextHolder, initializes disk logging, then
 * sets the MyLog level from the build's debug flag.
 */
package com.ellerix.common.base

import android.app.Application
import app.route.AppContextHolder
import app.route.AppBuildConfig
import com.ellerix.common.utils.DiskLog
import com.ellerix.common.utils.MyLog

open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.application = this
        DiskLog.init()
        if (AppBuildConfig.IS_DEBUG) {
            MyLog.initialize(2)
        } else {
            MyLog.initialize(8)
        }

    }

}
