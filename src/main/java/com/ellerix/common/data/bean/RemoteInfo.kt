/*
 * Holds a remote audio URL with optional icon and audio hashes.
 */
package com.ellerix.common.data.bean

data class RemoteInfo(
    val audioUrl: String,
    val iconHash: String?,
    val audioHash: String?
)
