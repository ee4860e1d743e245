package app.route

import android.app.Application
import android.content.Context

/**
 * Holds the application, set once by BaseApp.onCreate, so code without a Context of its own can
 * reach resources, files and services. Every accessor below reads the same application; reading
 * before BaseApp.onCreate has run throws UninitializedPropertyAccessException.
 */
object AppContextHolder {

    private var held: Application? = null

    var application: Application
        @JvmName("application")
        get() = held ?: throw UninitializedPropertyAccessException("AppContextHolder.application is not set yet")
        set(value) {
            held = value
        }

    @get:JvmName("contextValue")
    val context: Context
        get() = application

    fun getApplication(): Application = application

    fun getContext(): Context = application

    fun context(): Context = application

    fun get(): Context = application

    fun appContext(): Context = application

    fun getAppContext(): Context = application
}

/** The application context, for top-level and extension code. */
val appContext: Context
    get() = AppContextHolder.application
