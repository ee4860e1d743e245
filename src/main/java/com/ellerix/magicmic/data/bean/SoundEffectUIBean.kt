/*
 * Wraps a SoundEffect for display, with a mutable state that one optional listener observes. The
 * download URL and save path come from the wrapped effect through StateDownloadable. Equality and
 * hashing use only the effect id, so beans with different state or name still compare equal.
 * initState writes the state without notifying, while setState switches to the main dispatcher
 * before it writes and notifies.
 */
package com.ellerix.magicmic.data.bean

import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.utils.FuncIcon
import com.ellerix.common.utils.StateDownloadable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class SoundEffectUIBean(
    val name: String,//名称
    private var state: Int,//音效状态
    val icon: FuncIcon,//功能图标
    val showVip: Boolean,//是否显示vip标识
    val soundEffect: SoundEffect,
) : StateDownloadable {


    /**
     * Only one listener is held, and setting another replaces it.
     */
    private var listener: OnStateChangeListener? = null

    fun getState(): Int {
        return state
    }

    /**
     * Sets the state without notifying the listener and returns this same instance, so the call
     * can be chained on a new bean.
     */
    fun initState(newState: Int): SoundEffectUIBean {
        this.state = newState
        return this
    }


    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.listener = listener
    }

    // 在主线程更新状态并通知监听者
    override suspend fun setState(newState: Int) {
        withContext(Dispatchers.Main) {
            state = newState
            listener?.onStateChange(this@SoundEffectUIBean)
        }
    }

    override val downloadUrl: String
        get() = soundEffect.downloadUrl

    override val relativeSavePath: String
        get() = soundEffect.relativeSavePath

    override fun equals(other: Any?): Boolean {
        return other is SoundEffectUIBean && this.soundEffect.id == other.soundEffect.id
    }

    override fun hashCode(): Int {
        return soundEffect.id.hashCode()
    }


    interface OnStateChangeListener {
        fun onStateChange(item: SoundEffectUIBean)
    }

    companion object {
        const val STATE_NORMAL = 0 //正常
        const val STATE_NO_AUDIO = 1 //没有音频
        const val STATE_DOWNLOADING = 2 //正在下载
        const val STATE_WAIT_DOWNLOADING = 3 //等待下载
        const val STATE_DOWNLOAD_ERROR = 4 //下载错误
        const val STATE_PLAYING = 5 //播放中
    }
}
