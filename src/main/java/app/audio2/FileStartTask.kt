/*
 * Plays a local file under the shared playback mutex, so it waits for any other task that holds
 * it.
 */
package app.audio2

import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.sync.withLock

class FileStartTask(private val path: String) {

    suspend fun run() {
        // 2. 尝试获取播放锁。若锁被占有，该协程将在此挂起等待。
        AudioPlayer2.mutex.withLock {
            val file = File(path)
            if (!file.exists()) return

            val p = AudioPlayer2.getPlayer()

            p.reset()
            // The stream is closed as soon as setDataSource returns, which MediaPlayer allows for
            // a passed descriptor.
            FileInputStream(file).use { p.setDataSource(it.fd) }
            AudioPlayer2.currentSource = AudioSource.File(path)
            p.prepare()
            p.start()
        }
    }
}
