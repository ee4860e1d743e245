package com.ellerix.common.utils

import android.util.Log
import app.route.AppBuildConfig

/**
 * Read once, so logging is on only when AppBuildConfig.IS_DEBUG is true.
 */
private val logEnable = AppBuildConfig.IS_DEBUG

private const val tag = "mic"

val LogEnable
    get() = logEnable

fun logi(string: String) {
    if (logEnable) Log.i(tag, string)
}

fun logd(string: String) {
    if (logEnable) Log.d(tag, string)
}

fun loge(string: String) {
    if (logEnable) Log.e(tag, string)
}

/**
 * block is evaluated only when logging is on.
 */
fun logx(block: () -> String) {
    if (LogEnable) Log.d("devlog", block())
}
