/*
 * Holds an icon type and an optional icon hash that can be reassigned.
 */
package com.ellerix.magicmic.data.bean

data class RecordParams(
    val iconType: Int,
    var iconHash: String?,
)
