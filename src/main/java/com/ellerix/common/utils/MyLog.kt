/*
 * Level-filtered logging to android.util.Log. The public overloads pick a level and tag; show
 * drops empty messages and those below currentLevel, and splits long text into 3000-character
 * pieces; showLog maps the level to the matching Log call. Nothing prints until initialize sets a
 * level, because the default CLOSE (8) is above every Log priority (2 to 7).
 */
package com.ellerix.common.utils

import android.text.TextUtils
import android.util.Log
import androidx.annotation.IntDef
import kotlin.math.min

object MyLog {
    const val DEF_TAG = "maifeng"
    private const val DEF_TAG_CACHE = "FamiGuardCaChe"
    private const val DEFAULT_TAG = "MagicMic"

    const val CLOSE = 8

    private var currentLevel = CLOSE

    @IntDef(
        Log.VERBOSE,
        Log.DEBUG,
        Log.INFO,
        Log.WARN,
        Log.ERROR,
        Log.ASSERT
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class Type

    /**
     * Messages at or above this level print; passing CLOSE turns logging off again.
     */
    fun initialize(@Type level: Int) {
        currentLevel = level
    }

    private fun getFileLineMethod(): String {
        return ""
    }

    private fun show(@Type type: Int, javaTag: String, message: String) {
        var tag = ""
        if (type >= currentLevel && !TextUtils.isEmpty(message)) {
            //超过3000字符再做分行打印
            if (message.length > 3000) {
                // Example: a 7000-character message prints as 0–3000, 3000–6000 and 6000–7000,
                // with min keeping the last end in range. In this path an empty tag is replaced by
                // DEFAULT_TAG.
                var i = 0
                while (i < message.length) {
                    //（1）保证每次结束位置不超过字符串最大位置
                    //（2）单次上限为3000
                    tag = if (javaTag == "") DEFAULT_TAG else javaTag
                    showLog(
                        type,
                        tag,
                        message.substring(i, min(message.length, i + 3000))
                    )
                    i += 3000
                }
                return
            }
            showLog(type, javaTag, message)
        }
    }

    private fun showLog(@Type type: Int, tag: String, message: String) {
        when (type) {
            Log.VERBOSE -> Log.v(tag, message)
            Log.DEBUG -> Log.d(tag, message)
            Log.INFO -> Log.i(tag, message)
            Log.WARN -> Log.w(tag, message)
            Log.ERROR -> Log.e(tag, message)
            Log.ASSERT -> i(tag, message)
            else -> {}
        }
    }

    /**
     * b and c log at INFO under fixed tags.
     */
    fun b(msg: String) {
        i(DEF_TAG, msg)
    }

    fun c(msg: String) {
        i(DEF_TAG_CACHE, msg)
    }

    fun v(msg: String) {
        show(Log.VERBOSE, getFileLineMethod(), msg)
    }

    fun d(msg: String) {
        show(Log.DEBUG, getFileLineMethod(), msg)
    }

    fun i(msg: String) {
        show(Log.INFO, getFileLineMethod(), msg)
    }

    fun w(msg: String) {
        show(Log.WARN, getFileLineMethod(), msg)
    }

    fun e(msg: String) {
        show(Log.ERROR, getFileLineMethod(), msg)
    }

    /**
     * The tagged overloads put a space before msg, so even an empty msg passes the empty check in
     * show.
     */
    fun v(tag: String, msg: String) {
        show(Log.VERBOSE, tag, " $msg")
    }

    fun d(tag: String, msg: String) {
        show(Log.DEBUG, tag, " $msg")
    }

    fun i(tag: String, msg: String) {
        show(Log.INFO, tag, " $msg")
    }

    fun w(tag: String, msg: String) {
        show(Log.WARN, tag, " $msg")
    }

    fun e(tag: String, msg: String) {
        show(Log.ERROR, tag, " $msg")
    }
}
