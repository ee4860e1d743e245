/*
 * Logs each MediaPlayer info event when the shared log switch is on, and returns false so the
 * event is reported as not handled.
 */
package app.audio2;

import android.media.MediaPlayer;
import android.util.Log;

public final class AudioPlayerInfoListener implements android.media.MediaPlayer.OnInfoListener {

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        if (com.ellerix.common.utils.LogKtKt.getLogEnable()) {
            Log.d("devuser", "AudioPlayer: setOnInfoListener what=" + what + "  extra=" + extra);
        }
        return false;
    }
}
