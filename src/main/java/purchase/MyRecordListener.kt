package purchase

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.magicmic.ui.activity.MyRecordActivity

class MyRecordListener(private val activity: MyRecordActivity) :
    Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            // Only states 2 and 3 react; other states are ignored.
            2 -> activity.showLoading(false)
            3 -> activity.hideLoading()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (logEnable) {
            Log.d("jdoe", "error=$error")
        }
        // Only 1002 attempts recovery; 2001 and every other code hide the loading.
        when (error.errorCode) {
            2001 -> activity.hideLoading()
            1002 -> {
                // reload the current item at the current position
                val engine = activity.playerViewModel.player
                val itemAtIndex = engine.currentMediaItem
                // If currentMediaItem is null, the error is dropped without a retry.
                if (itemAtIndex != null) {
                    with(engine) {
                        setMediaItem(
                            itemAtIndex,
                            currentPosition
                        )
                        prepare()
                    }
                }
            }
            else -> activity.hideLoading()
        }
    }
}
