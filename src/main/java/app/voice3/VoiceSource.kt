/*
 * Maps a voice file to a playable audio source: asset entries keep their asset path, and normal
 * files pass their absolute path.
 */
package app.voice3

import app.audio2.AudioSource
import com.ellerix.common.data.bean.VoiceFile

internal fun VoiceFile.toVoiceSource() = when (this) {
    is VoiceFile.Assets -> AudioSource.Assets(path)
    is VoiceFile.Normal -> AudioSource.File(file.absolutePath)
}
