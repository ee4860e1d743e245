package app.route

import android.content.pm.ApplicationInfo

/**
 * Build facts of the running app. The debug flag is the installed package's debuggable flag, read
 * once from the application set in AppContextHolder.
 */
object AppBuildConfig {

    val IS_DEBUG: Boolean by lazy {
        (AppContextHolder.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }
}
