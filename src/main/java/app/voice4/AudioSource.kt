/*
 * Pairs a source path with an AI source path for one audio item.
 */
package app.voice4

data class AudioSource(val sourcePath: String, val aiSourcePath: String)
