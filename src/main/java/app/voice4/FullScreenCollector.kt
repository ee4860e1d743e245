/*
 * Mirrors the player view model's isFullScreen flow onto the screen. Each value is copied into
 * fullScreenState, the back button is hidden in full screen, and the player height is set to the
 * whole screen height or 30% of it.
 */
package app.voice4

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.ellerix.common.utils.ScreenUtil
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.lib_player.VideoEditActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * 全屏状态观察
 * 监听 vmPlayerControl 的 isFullScreen 变化，同步更新返回按钮和播放器高度。
 */
class FullScreenCollector(private val activity: VideoEditActivity) {

    /**
     * Suspends for as long as the flow is collected; because the block touches views, it must run
     * in a coroutine on the main thread.
     */
    suspend fun observeFullScreen() {
        activity.playerViewModel.isFullScreen.collectLatest { isFullScreen ->
            if (logEnable) Log.d("xihh", "vmPlayerControl.isFullScreen=$isFullScreen")
            activity.playerViewModel.fullScreenState.value = isFullScreen
            activity.vb.ivBack.visibility = if (isFullScreen) View.GONE else View.VISIBLE
            activity.vb.player.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // With a screen height of 2000 px, the player gets 2000 px in full screen and 600
                // px otherwise.
                height = (ScreenUtil.getScreenHeight(activity) * if (isFullScreen) 1.0f else 0.3f).toInt()
            }
        }
    }
}
