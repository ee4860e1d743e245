/*
 * Pairs a config value of any type with its updated_at string.
 */
package com.ellerix.magicmic.data.bean

data class ConfigWrapper<T>(
    val content: T,
    val updated_at: String
)
