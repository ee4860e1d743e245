/*
 * Holds an ordered list of format strings and an integer limit.
 */
package com.ellerix.magicmic.data.search.bean

data class Settings(
    val format_priority: List<String>,
    val limit: Int
)
