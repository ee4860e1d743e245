package overlay

import android.view.View
import app.audio2.AudioPlayer2

/** Stops the record that the board is playing; the player is kept for the next one. */
class ClearClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        AudioPlayer2.stopPlayback(false)
    }
}
