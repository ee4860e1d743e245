/*
 * Data holder wrapping a list of AIVoices.
 */
package com.ellerix.magicmic.data.bean

data class VoiceSet(
    val voices: List<AIVoices>
)
