/*
 * Replays the prepared callback for a source that is already loaded, after a short delay, instead
 * of preparing the player again.
 */
package app.audio2

import android.util.Log
import com.ellerix.common.utils.LogEnable as logEnable
import kotlinx.coroutines.delay

internal suspend fun AudioPlayer.reprepareSameSource() {
    if (logEnable) {
        Log.d(
            "jdoe",
            "AudioPlayer: setDataSource 已经准备过了相同的音频源，不需要再准备，直接更新一下状态返回"
        )
    }
    delay(10)
    onPrepared(player)
}
