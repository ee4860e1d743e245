package app.voice3

import com.ellerix.common.utils.AudioTask
import com.ellerix.magicmic.data.bean.SoundEffectUIBean

/**
 * Plays the sound effect of a finished download task.
 */
class SoundEffectDownloadJob(
    private val owner: SoundboardViewModel,
    private val task: AudioTask<SoundEffectUIBean>,
) {
    /**
     * Suspends until owner.playSound returns; the task is read only for its downloadable.
     */
    suspend fun run() {
        owner.playSound(task.downloadable, false)
    }
}
