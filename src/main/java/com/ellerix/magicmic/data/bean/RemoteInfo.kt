/*
 * Pairs an audio URL with optional hashes for the icon and the audio.
 */
package com.ellerix.magicmic.data.bean

data class RemoteInfo(
    val audioUrl: String,
    val iconHash: String?,
    val audioHash: String?,
)
