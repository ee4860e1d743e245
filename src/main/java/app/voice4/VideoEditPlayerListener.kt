package app.voice4

import android.util.Log
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.lib_player.VideoEditActivity

/**
 * 播放器事件监听
 * - 播放错误处理（1002 时按当前位置重新设置媒体并 prepare）
 * - 播放状态 → loading 控制
 */
class VideoEditPlayerListener(val activity: VideoEditActivity) : e2.w_2.c_2 {

    override fun A(error: l2.f_2) {
        if (logEnable) Log.d("xihh", "error=$error")
        // Only 1002 retries with the same source and prepares again. Every other code just hides
        // loading.
        when (error.a) {
            1002 ->
            {
                val player = activity.playerViewModel.getPlayer()
                val source = player.g()
                if (source != null) {
                    player.L(source, player.X())
                    player.prepare()
                }
            }
            2001 ->
                activity.hideLoading()
            else ->
                activity.hideLoading()
        }
    }

    override fun E(state: Int) {
        // States other than 2 and 3 leave the loading view as it is.
        when (state) {
            2 -> activity.setLoading(false)
            3 -> {
                activity.hideLoading()
            }
        }
    }
}
