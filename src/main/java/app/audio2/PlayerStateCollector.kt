/*
 * Watches the AudioPlayer state and drives its progress ticker: state 6 starts the ticker, and any
 * other state cancels its scheduled task.
 */
package app.audio2

import android.util.Log
import com.ellerix.common.utils.LogEnable as logEnable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn

class PlayerStateCollector(private val player: AudioPlayer) {
    suspend fun collect() {
        // stateIn suspends until the first state arrives, and collectLatest drops an unfinished
        // block when a newer state comes, so collect does not return while player.scope is active.
        val playerStateFlow = player.state.stateIn(player.scope)
        playerStateFlow.collectLatest { playerState ->
            if (logEnable) {
                Log.d("jdoe", "AudioPlayer: playerStateFlow=$playerState ")
            }
            when (playerState) {
                6 -> player.progressTicker.start()
                else -> {
                    val ticker = player.progressTicker
                    // Cancel the scheduled task and switch the ticker state from 2 back to 1
                    if (ticker.state.get() != 0) {
                        ticker.task.get()?.cancel()
                        ticker.state.compareAndSet(2, 1)
                    }
                }
            }
        }
    }
}
