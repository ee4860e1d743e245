/*
 * Pairs a type code with optional extra named values.
 */
package app.voice3

data class SoundEffectViewPayload(val type: Int, val extend: Map<String, Any>?)
