/*
 * Turns an Int state flow into pairs of each state value and the player's source, forwarding them
 * to a given collector for as long as the upstream flow runs.
 */
package app.audio2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressCollectorJob(private val flow: Flow<Int>, private val player: AudioPlayer) {
    suspend fun collectInto(collector: FlowCollector<Pair<Int, Any?>>) = flow.collect(ProgressEmitter(collector, this.player))

    private class ProgressEmitter(private val collector: FlowCollector<Pair<Int, Any?>>,
                                  private val player: AudioPlayer
    ): FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The source is read at each emission, so the pair reflects whatever source is set
            // when that state arrives.
            collector.emit(Pair(value, player.source))
        }
    }
}
