/*
 * Names an audio source as either a file-system path or an asset path.
 */
package app.audio2

sealed interface AudioSource {
    data class File(val path: String): AudioSource {
        /**
         * Compares the kind as well as the path, so a File and an Assets with equal paths differ.
         */
        override fun isSameSource(other: AudioSource): Boolean {
            return other is File && path == other.path
        }
    }
    data class Assets(val path: String): AudioSource {
        override fun isSameSource(other: AudioSource): Boolean {
            return other is Assets && path == other.path
        }
    }

    fun isSameSource(other: AudioSource): Boolean
}
