/*
 * Suspends while collecting player events, clearing the record view model's selection whenever the
 * player reports PlayerEventNone.
 */
package purchase

import com.ellerix.lib_player.PlayerViewModel
import com.ellerix.magicmic.ui.activity.MyRecordActivity
import kotlinx.coroutines.flow.collect

internal class RecordStateCollector(private val activity: MyRecordActivity) {
    suspend fun collect() {
        activity.playerViewModel.events.collect {
            if (it == PlayerViewModel.PlayerEvent.PlayerEventNone) {
                activity.recordViewModel.selection.value = null
            }
        }

    }
}
