/*
 * Wraps a single ElleRixTrackInfo, which may be null.
 */
package com.ellerix.magicmic.data.bean

data class ElleRixTrackBean(
    val info: ElleRixTrackInfo?
)
