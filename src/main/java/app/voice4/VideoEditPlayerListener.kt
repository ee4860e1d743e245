/*
 * Listens to the media3 player and drives the activity's loading indicator: buffering shows it,
 * ready hides it, and errors either reload the current item or hide it.
 */
package app.voice4

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.lib_player.VideoEditActivity

/**
 * 播放器事件监听
 * - 播放错误处理（1002 时按当前位置重新设置媒体并 prepare）
 * - 播放状态 → loading 控制
 */
class VideoEditPlayerListener(val activity: VideoEditActivity) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        if (logEnable) Log.d("xihh", "error=$error")
        when (error.errorCode) {
            // Reloads the current item at the current position and prepares again. Loading is not
            // hidden here, so the ready state clears it later; with no current item, nothing
            // happens.
            1002 ->
            {
                val player = activity.playerViewModel.player
                val source = player.currentMediaItem
                if (source != null) {
                    player.setMediaItem(source, player.currentPosition)
                    player.prepare()
                }
            }
            // Code 2001 and every other code get the same handling.
            2001 ->
                activity.hideLoading()
            else ->
                activity.hideLoading()
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // These are Player.STATE_BUFFERING (2) and STATE_READY (3); the idle and ended states
        // leave the indicator as it is.
        when (state) {
            2 -> activity.showLoading(false)
            3 -> {
                activity.hideLoading()
            }
        }
    }
}
