/*
 * Pairs a content value of any type with an updated_at string.
 */
package com.ellerix.common.data.bean

data class ConfigWrapper<T>(
    val content: T,
    val updated_at: String
)
