/*
 * Resets the AudioPlayer on any MediaPlayer error and logs the error codes when logging is
 * enabled.
 */
package app.audio2

import android.media.MediaPlayer
import android.util.Log
import com.ellerix.common.utils.LogEnable as logEnable

class PlayerErrorListener(private val player: AudioPlayer) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (logEnable) {
            Log.d("jdoe", "AudioPlayer: setOnErrorListener what=$what  extra=$extra")
        }
        player.reset()
        // Returning false leaves the error unhandled, so MediaPlayer then calls its
        // OnCompletionListener.
        return false
    }
}
