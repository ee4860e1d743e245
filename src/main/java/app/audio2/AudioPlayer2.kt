/*
 * Keeps one shared MediaPlayer for the app. getPlayer creates it on demand and stopPlayback stops
 * or frees it; both run under lock, so the field is never swapped while in use. The mutex is a
 * separate lock: playback tasks hold it for a whole setup, and stopPlaybackSuspending takes it
 * too, so a stop cannot cut into a setup. On completion the player goes through stopPlayback,
 * which sets isPlaying to false.
 */
package app.audio2

import android.media.MediaPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AudioPlayer2 : MediaPlayer.OnCompletionListener {
    // 内部 MediaPlayer 实例
    @Volatile
    private var player: MediaPlayer? = null

    // 当前正在播放的音频名
    @Volatile
    var currentSource: AudioSource? = null

    // 核心互斥锁
    val mutex = Mutex()

    // 可观测的播放状态
    val isPlaying = MutableStateFlow(false)

    // 同步锁对象，仅用于在非挂起环境下保证播放器内存安全
    val lock = Any()

    fun getPlayer(): MediaPlayer = synchronized(lock) {
        // 如果播放器实例为空或者已经被释放，则重新创建
        if (player == null) {
            player = MediaPlayer().apply {
                setOnCompletionListener(this@AudioPlayer2)
            }
        }
        player!!
    }
    /**
     * Errors from stop are ignored. With releaseRes true the player is freed and nulled, so the
     * next getPlayer builds a new one. isPlaying is only cleared if a player exists.
     */
    fun stopPlayback(releaseRes: Boolean) {
        synchronized(lock) {
            player?.let { p ->
                try {
                    p.stop()
                } catch (e: Exception) {
                }
                try {
                    if (releaseRes) {
                        p.release()
                        player = null
                    }
                } catch (e: Exception) {
                }
                isPlaying.update { false }
            }
        }
    }
    suspend fun stopPlaybackSuspending() {
        mutex.withLock {
            stopPlayback(false)
        }

    }

    // 播放结束回调
    override fun onCompletion(mp: MediaPlayer?) {
        stopPlayback(false)
        // 释放资源或保持 Idle 状态（取决于业务：这里执行 stop 逻辑以便下次 start 时重新 prepare）
    }
}
