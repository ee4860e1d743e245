/*
 * Wraps one MediaPlayer, mirroring its lifecycle into an integer state flow and publishing
 * position and duration through a ticker-fed progress flow. applySource loads a source; when it is
 * new, prepareAsync leads to onPrepared, which pauses and rewinds the other players made by create
 * and starts this one, while an equal source skips preparation and replays onPrepared. reset
 * clears the source for reuse; close, also run when the owning ViewModel is cleared, releases the
 * player so that reset, pauseAndRewind and applySource return early.
 */
package app.audio2

import android.app.Application
import android.content.res.AssetFileDescriptor
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.ViewModel
import app.route.AppContextHolder
import kotlinx.coroutines.Dispatchers
import com.ellerix.common.utils.LogEnable as logEnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.FileDescriptor
import java.util.concurrent.atomic.AtomicBoolean

class AudioPlayer(viewModel: ViewModel) : Closeable,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    companion object Factory {
        /**
         * Registry that onPrepared walks to stop other players; only instances built through
         * create are listed, and close removes them.
         */
        private val instances = arrayListOf<AudioPlayer>()
        private val instancesLock = Any()

        // values held by [state]
        private const val STATUS_RELEASED = 0
        private const val STATUS_IDLE = 1
        private const val STATUS_INITIALIZED = 2
        private const val STATUS_PREPARED = 3
        private const val STATUS_PAUSED = 4
        /**
         * No status uses 5, so the check state >= 5 in pauseAndRewind matches only STARTED.
         */
        private const val STATUS_STARTED = 6

        fun create(viewModel: ViewModel): AudioPlayer = AudioPlayer(viewModel).apply {
            synchronized(instancesLock) { instances.add(this@apply) }
        }
    }

    private val exclusiveFocus = true
    //release资源都被释放，如需使用，其中共用的内容需要重新执行setDataSoure.prepare.start
    //reset就是同时重置，恢复到可以再用，整个流程需要重新执行setDataSoure.prepare.start
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + IgnoreErrorHandler())

    internal val player = MediaPlayer()

    internal val state: MutableStateFlow<Int> = MutableStateFlow(STATUS_IDLE)

    internal val progress: MutableStateFlow<Pair<Int, Any?>?> = MutableStateFlow(null)

    /**
     * Zeroed when a source is applied and cached in onPrepared; volatile because it is written
     * from player callbacks and coroutines and read in the ticker block.
     */
    @Volatile
    private var duration: Int = 0
    /**
     * Position is read only once state exceeds INITIALIZED (2); before that the pair is 0 with the
     * cached duration.
     */
    internal val progressTicker: FixedRateLooper = FixedRateLooper(50L) {
        progress.value = Pair(if (this@AudioPlayer.state.value > STATUS_INITIALIZED) player.currentPosition else 0, duration)
    }
    private val ready = AtomicBoolean(true)

    val progressFlow = progress.asStateFlow()
    private val stateFlow = state.asStateFlow()
    /**
     * Emits nothing while idle or initialized; from PREPARED on it emits true only at STARTED (6),
     * so PAUSED (4) gives false, and repeated values are dropped.
     */
    val playingFlow: Flow<Boolean> = flow {
        state.collect { if (it >= STATUS_PREPARED) emit(it >= STATUS_STARTED) }
    }.distinctUntilChanged()

    internal val prepareLock = Any()
    internal val sourceLock = Any()

    internal var source: Any? = null

    fun setPathSource(filePath: String) {
        if (applySource(AppContextHolder.getApplication(), filePath)) {
            player.prepareAsync()
        }
    }

    fun setAssetSource(assetFileDescriptor: AssetFileDescriptor) {
        if (applySource(AppContextHolder.getApplication(), assetFileDescriptor)) {
            player.prepareAsync()
        }
    }

    init {
        ProgressCollectorJob(state, this)
        viewModel.addCloseable(this)
        val al = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) al.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
        player.setAudioAttributes(al.build())
        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)

        scope.launch { PlayerStateCollector(this@AudioPlayer).collect() }
        player.setOnErrorListener(PlayerErrorListener(this))
        player.setOnInfoListener(AudioPlayerInfoListener())
    }


    fun reset() {
        if (isClosed()) return
        synchronized(sourceLock) {
            // Clearing source makes a later applySource with the same value take the full
            // setDataSource path instead of the replay shortcut.
            source = null
        }
        state.value = STATUS_IDLE
        player.reset()
    }


    override fun close() {
        if (isClosed()) return
        synchronized(instancesLock) { instances.remove(this@AudioPlayer) }
        synchronized(sourceLock) {
            source = null
        }
        progressTicker.close()
        player.release()
        // RELEASED makes isClosed true, so reset, pauseAndRewind and applySource return early from
        // now on.
        state.value = STATUS_RELEASED
        scope.cancel()
    }

    fun pauseAndRewind() {
        if (isClosed()) return
        if (state.value >= 5) {
            player.pause()
            player.seekTo(0)
            // State is still STARTED here, so the pair carries the real duration, e.g. (0, 180000)
            // for a three-minute clip.
            progress.value = Pair(0, if (state.value > STATUS_INITIALIZED) player.duration else -1)
            state.value = STATUS_PAUSED
        }
    }
    /**
     * Returns true only when a different source was set, telling callers to prepare; returns false
     * when closed, when the source equals the current one (by equality, so identical path strings
     * match), or when setDataSource throws, after which the player is reset.
     */
    internal fun applySource(context: Application, source: Any?): Boolean {
        return if (isClosed()) {
            false
        } else {
            duration = 0
            state.value = STATUS_INITIALIZED
            if (this.source == source) {
                // Equal source: nothing is prepared again, and onPrepared is replayed from a
                // coroutine so playback restarts.
                scope.launch {
                    // 调用 suspend 函数
                    reprepareSameSource()
                }
                false
            } else {
                //若是第1次初始化，则不需要重置，因为构造函数和reset里面都做了上面代码的内容
                if (this.source != null) {
                    reset()
                }
                try {
                    synchronized(sourceLock) {
                        when (source) {
                            is String -> player.setDataSource(source)
                            is Uri -> player.setDataSource(context, source)
                            is FileDescriptor -> player.setDataSource(source)
                            is AssetFileDescriptor -> player.setDataSource(source)
                        }
                        this.source = source
                    }
                    true
                } catch (e: Exception) {
                    Log.e("AudioPlayer", "setDataSource failed", e)
                    reset()
                    false
                }
            }
        }
    }

    fun isClosed() = state.value == STATUS_RELEASED

    override fun onCompletion(mp: MediaPlayer?) {
        if (logEnable) Log.d("jdoe", "---on completion--")
        player.seekTo(0)
        state.value = STATUS_PAUSED
        progress.value = Pair(0, if (state.value > STATUS_INITIALIZED) player.duration else -1)

    }

    override fun onPrepared(mp: MediaPlayer?) {
        state.value = STATUS_PREPARED
        progress.value = Pair(if (state.value > STATUS_INITIALIZED) player.currentPosition else 0, if (state.value > STATUS_INITIALIZED) player.duration else -1)
        duration = player.duration
        // The empty block waits until any thread holding prepareLock releases it before playback
        // starts.
        synchronized(prepareLock) {
        }
       if (ready.get() && !isClosed()) {
           if (exclusiveFocus) {
               // Every registered player, this one included, gets pauseAndRewind; this one is only
               // PREPARED (3), below 5, so only the others that are STARTED stop.
               synchronized(instancesLock) { instances.forEach { i -> i.pauseAndRewind() } }
           }
           player.start()
           state.value = STATUS_STARTED
       }
    }

}
