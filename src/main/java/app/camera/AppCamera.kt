package app.camera

import android.content.Context
import android.media.AudioManager
import app.route.AppContextHolder

/**
 * Whether the app can take the microphone and play a changed voice now: not while a phone or VoIP
 * call holds the audio.
 */
object AppCamera {
    fun canVoiceSpeaking(): Boolean {
        val audioManager = AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return when (audioManager.mode) {
            AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION, AudioManager.MODE_RINGTONE -> false
            else -> true
        }
    }
}
