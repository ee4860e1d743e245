/*
 * Handles a tap on a recording row. A video toggles the shared selection. The current row pauses
 * or resumes FmodSound. Any other row stops current playback and then loads and plays its own
 * file. The adapter's selected flag and selectedBean, together with the view model's selection
 * flow, track which row plays and whether it is paused. Each change refreshes that row by its
 * index in dataList. Loading runs on the IO dispatcher under the view model's mutex.
 */
package app.feedback

import app.ui.adapter.RecordListAdapter
import com.ellerix.fmodsound.FmodSound
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class RecordPlayToggle(
    private val adapter: RecordListAdapter,
    private val bean: RecordViewModel.UIRecordBean,
    private val manager: RecordViewModel
) {
    suspend fun play() {
        // Video rows only stop audio and toggle selection: tapping the selected video clears it,
        // and tapping another sets it.
        if (bean.isVideo) {
            FmodSound.stopPlay()
            // 视频
            manager.selection.update { if (it == bean) null else bean }
            return
        }
        if (adapter.isCurrent(bean)) {
            //操作选中的
            if (FmodSound.isPlaying()) {
                val dataList = adapter.dataList
                // This acts only while FmodSound reports playing, and adapter.selected true marks
                // the row as paused.
                if (FmodSound.isPaused()) {
                    //播放
                    adapter.selected = false
                    dataList.indexOf(bean).takeIf { it != -1 }?.let {
                        adapter.notifyItemChanged(it)
                    }
                    FmodSound.resumePlay()
                } else {
                    //暂停
                    adapter.selected = true
                    dataList.indexOf(bean).takeIf { it != -1 }?.let {
                        adapter.notifyItemChanged(it)
                    }
                    FmodSound.pausePlay()
                }
            }
        } else {
            manager.stopPlayAndRun {
                adapter.selected = false
                adapter.selectedBean = bean
                val dataList = adapter.dataList
                dataList.indexOf(bean).takeIf { it != -1 }?.let {
                    adapter.notifyItemChanged(it)
                }
                manager.selection.value = bean
                withContext(Dispatchers.IO) {
                    manager.mutex.withLock {
                        bean.record.path?.takeIf { path ->
                            path.isNotEmpty()
                        }?.let {
                            FmodSound.init(it, "")
                            FmodSound.startPlay()
                        } ?: 1
                    }
                }
                // After the IO block returns, the toggle clears the selection if it still holds
                // this bean, and selectedBean is dropped when its createTime matches.
                manager.selection.update { if (it == bean) null else bean }
                if (adapter.selectedBean?.record?.createTime == bean.record.createTime) {
                    adapter.selectedBean = null
                }
                dataList.indexOf(bean).takeIf { it != -1 }?.let {
                    adapter.notifyItemChanged(it)
                }
            }
        }
    }
}
