/*
 * Extension on SharedPreferences.Editor that picks the typed put call from the value's runtime
 * type and returns the same editor.
 */
package com.ellerix.common.utils

import android.content.SharedPreferences

/**
 * 按值的类型写入 SharedPreferences，其他类型以字符串保存。
 */
fun <T> SharedPreferences.Editor.putValue(key: String, value: T) =
    apply {
        when (value) {
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Set<*> -> {
                // Generics are erased at runtime, so any Set is passed on as a string set without
                // checking its elements.
                @Suppress("UNCHECKED_CAST")
                putStringSet(key, value as Set<String>)
            }
            else -> putString(key, value?.toString())
        }
    }
