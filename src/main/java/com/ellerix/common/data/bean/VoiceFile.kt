package com.ellerix.common.data.bean

import java.io.File

import app.route.AppContextHolder

/**
 * Callers check exists() the same way whether the audio is on disk or in assets.
 */
sealed interface VoiceFile {
    fun exists(): Boolean
    data class Normal(val file: File) : VoiceFile {
        override fun exists(): Boolean = file.exists()
    }

    data class Assets(val path: String) : VoiceFile {
        // An asset counts as present if it can be opened and yields a valid descriptor; any failure means false.
        override fun exists(): Boolean {
            return runCatching {
                val fd = AppContextHolder.getContext().assets.openFd(path)
                // use() closes the descriptor after the check, so probing never leaves an asset
                // open.
                fd.use { it.fileDescriptor.valid() }
            }.getOrDefault(false)
        }
    }
}
