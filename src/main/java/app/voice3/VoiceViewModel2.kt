package app.voice3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.AudioPlayer2
import app.audio2.AudioSource
import app.loading.LoadingState
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.AudioDownloadManager
import com.ellerix.common.utils.UserManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Voice view model: audio download, preview playback and VIP gate.
 */
class VoiceViewModel2 : ViewModel() {
    private val reporter = LoadingState()
    private val locale = Locale.getDefault()
    /**
     * SYNCHRONIZED creates the manager once even if first used from several threads; each finished
     * task plays as non-preview.
     */
    private val downloadManager =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioDownloadManager<NewVoiceUIBean>(viewModelScope) { task ->
                viewModelScope.launch { prepareAndPlay(task.downloadable, false) }
            }
        }
    private val pendingAudio = MutableStateFlow<NewVoiceUIBean?>(null)
    val pendingAudioFlow = pendingAudio.asStateFlow()
    /**
     * No replay or buffer: emit waits for current collectors and is lost when none collect.
     */
    private val playRequests = MutableSharedFlow<Int>()
    val playRequestsFlow = playRequests.asSharedFlow()
    private val eventFlowLazy = lazy(SharedFlowFactory)
    private val downloadState = MutableStateFlow<Lu?>(null)
    val downloadStateFlow = downloadState.asStateFlow()
    private val playingState = MutableStateFlow<Lu?>(null)
    val playingStateFlow = playingState.asStateFlow()
    /**
     * Only first, the VIP flag, is updated in this class.
     */
    private val vipState = MutableStateFlow(false to false)
    val vipStateFlow = vipState.asStateFlow()

    var voices: List<NewVoiceBean>? = null

    val sampleSounds = listOf(
        AudioSource.AssetSource("test/sample_good.mp3"),
        AudioSource.AssetSource("test/sample_bad.mp3")
    )

    init {
        viewModelScope.launch {
            // The user value is ignored; each emission only triggers a fresh VIP check.
            UserManager.client.userStore.userFlow.collectLatest {
                processVipChangeEvent()
            }
        }
    }

    private fun processVipChangeEvent() {
        viewModelScope.launch {
            // Re-evaluate the VIP state for the current user
            vipState.value = vipState.value.copy(first = UserManager.isVip())
        }
    }

    suspend fun prepareAndPlay(item: NewVoiceUIBean, isPreview: Boolean) {
        // Returns without playing when there is no file yet or the voice needs no audio.
        val audioFile = downloadManager.value.getAudioFile(item) ?: return
        if (item.voice.isAudioNotNecessary()) return
        val source = toVoiceSource(audioFile)
        val player = AudioPlayer2.mediaPlayer
        // A paused or stopped player counts as no current source.
        val currentSource = if (player != null && player.isPlaying) AudioPlayer2.currentSource else null
        // A preview never starts playback; it only stops the player when this same source is
        // playing.
        if (isPreview) {
            if (currentSource?.isSameSource(source) == true) {
                AudioPlayer2.stopPlaybackSuspending()
            }
        } else {
            AudioPlayer2.stopPlaybackSuspending()
            // State 5 marks playback; it returns to 0 once playOnce finishes.
            item.setState(5)
            withContext(Dispatchers.IO) {
                AudioPlayer2.playOnce(source)
            }
            item.setState(0)
        }
    }

    suspend fun checkVipAccess(requiresVip: Boolean): Boolean {
        return if (!requiresVip || UserManager.isVip()) {
            true
        } else {
            // Suspends until current collectors receive the request before denying access.
            playRequests.emit(2)
            false
        }
    }

    fun logMessage(message: String?) {
        reporter.show(message)
    }
}
