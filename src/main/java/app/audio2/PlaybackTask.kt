/*
 * Plays one AudioSource under the shared mutex, then returns only when isPlaying goes back to
 * false, as onCompletion's stopPlayback does.
 */
package app.audio2

import app.route.appContext
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

class PlaybackTask(private val source: AudioSource) {

    suspend fun run() {
        // 2. 尝试获取播放锁。若锁被占有，该协程将在此挂起等待。
        if (source is AudioSource.File && !File(source.path).exists()){
            return
        }
        AudioPlayer2.mutex.withLock {
            // isPlaying is cleared before reset, so observers see the old playback as over.
            AudioPlayer2.isPlaying.emit(false)

            try {
                val p = AudioPlayer2.getPlayer()
                p.reset()
                if (source is AudioSource.File) {
                    p.setDataSource(source.path)
                } else if (source is AudioSource.Assets) {
                    val afd =
                        appContext.assets.openFd(source.path)
                    afd.use { p.setDataSource(it) }
                }
                AudioPlayer2.currentSource = source
                p.prepare()
                p.start()
                // This runs only after start succeeds. Any error skips it and leaves isPlaying
                // false, so the wait below ends at once.
                AudioPlayer2.isPlaying.emit(true)
            } catch (e: Exception) {
                // 播放发生意外（如文件格式损坏或 IO 错误）
            }
        }

        // 5. 实时监听物理结束：即 MediaPlayer.onCompletion 触发的信号
        // 仅当播放器自身在黑盒状态变为 false 时，才视为本次持有链路的结束。
        // 反复读取 isPlaying 的当前值，直到其为 false
        while (AudioPlayer2.isPlaying.first() != false) {
        }
    }
}
