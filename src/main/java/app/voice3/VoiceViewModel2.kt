package app.voice3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.AudioPlayer2
import app.audio2.AudioSource
import app.audio2.PlaybackTask
import app.loading.LoadingState
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.data.bean.VoiceCategoryBean
import com.ellerix.common.utils.AudioDownloadManager
import com.ellerix.common.utils.UserManager
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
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
    internal val reporter = LoadingState()
    val loadingState get() = reporter
    internal val locale = Locale.getDefault()
    /**
     * SYNCHRONIZED creates the manager once even if first used from several threads; each finished
     * task plays as non-preview.
     */
    internal val downloadManager =
        lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioDownloadManager<NewVoiceUIBean>(viewModelScope) { task ->
                viewModelScope.launch { prepareAndPlay(task.downloadable, false) }
            }
        }
    internal val pendingAudio = MutableStateFlow<NewVoiceUIBean?>(null)
    val pendingAudioFlow = pendingAudio.asStateFlow()
    /**
     * No replay or buffer: emit waits for current collectors and is lost when none collect.
     */
    internal val playRequests = MutableSharedFlow<Int>()
    val playRequestsFlow = playRequests.asSharedFlow()
    internal val eventFlowLazy = lazy(SharedFlowFactory)
    /** Audio files picked for editing (AudioImportAction). */
    val downloadState: SharedFlow<File> get() = eventFlowLazy.value
    /** The voice list last loaded, with its category (VoiceListLoadLambda). */
    internal val playingState = MutableStateFlow<Pair<VoiceCategoryBean?, List<NewVoiceUIBean>>?>(null)
    val playingStateFlow = playingState.asStateFlow()
    /** The categories of the tab bar, the first one selected (VoiceCategoryLoader). */
    internal val categoryState = MutableStateFlow<List<VoiceCategoryUIBean>?>(null)
    val categoryFlow: Flow<List<VoiceCategoryUIBean>> = categoryState.filterNotNull()

    /** The voice chosen on the tab (the pending one), shown beside the record button. */
    val currentVoice: StateFlow<NewVoiceUIBean?> = pendingAudio.asStateFlow()
    /**
     * Only first, the VIP flag, is updated in this class.
     */
    internal val vipState = MutableStateFlow(false to false)
    val vipStateFlow = vipState.asStateFlow()

    var voices: List<NewVoiceBean>? = null

    val sampleSounds = listOf(
        AudioSource.Assets("test/sample_good.mp3"),
        AudioSource.Assets("test/sample_bad.mp3")
    )

    init {
        viewModelScope.launch {
            playingState.filterNotNull().collect { (category, list) ->
                category?.id?.let { id -> voicesByCategory.update { it + (id to list) } }
            }
        }
        viewModelScope.launch {
            // The user value is ignored; each emission only triggers a fresh VIP check.
            UserManager.client.sessionManager.userState.collectLatest {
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
        if (item.voice.isAudioNotNecessary) return
        val source = audioFile.toVoiceSource()
        val player = AudioPlayer2.getPlayer()
        // A paused or stopped player counts as no current source.
        val currentSource = if (player.isPlaying) AudioPlayer2.currentSource else null
        // A preview never starts playback; it only stops the player when this same source is
        // playing.
        if (isPreview) {
            if (currentSource?.isSameSource(source) == true) {
                AudioPlayer2.stopPlaybackSuspending()
            }
        } else {
            AudioPlayer2.stopPlaybackSuspending()
            // State 5 marks playback; it returns to 0 once playOnce finishes.
            item.setState(NewVoiceUIBean.STATE_PLAYING)
            withContext(Dispatchers.IO) {
                PlaybackTask(source).run()
            }
            item.setState(NewVoiceUIBean.STATE_NORMAL)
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

    /** Loads the category tabs (network, cache, built-in list). */
    suspend fun voiceCategories() {
        VoiceCategoryLoader(this).load()
    }

    /** The last list published for each category id, so every page finds its own list. */
    private val voicesByCategory = MutableStateFlow<Map<String, List<NewVoiceUIBean>>>(emptyMap())

    /** The voices of one category, as VoiceListLoadLambda publishes them. */
    fun categoryVoicesFlow(categoryId: String): Flow<List<NewVoiceUIBean>?> =
        voicesByCategory.map { it[categoryId] }.distinctUntilChanged()

    /** Reloads the voices of a category; VIP users see no lock on VIP voices. */
    fun refreshCategory(category: VoiceCategoryBean, isVip: Boolean) {
        viewModelScope.launch { VoiceListLoadLambda(this@VoiceViewModel2, category, isVip).load() }
    }

    /** Downloads the voice's sample and marks it pending; it plays once downloaded. */
    fun prepareVoiceDownload(voice: NewVoiceUIBean) {
        PrepareVoiceDownloadLambda(voice, this).invoke()
    }

    /** Selects a downloaded voice (or unselects it when it is the pending one) after the VIP check. */
    fun newVoiceSelect(voice: NewVoiceUIBean) {
        viewModelScope.launch { NewVoiceSelectAction(voice, this@VoiceViewModel2).invoke() }
    }

    /** After the chosen voice was handed to the recorder: the preview stops and the choice is cleared. */
    suspend fun applyTtsAudio() {
        AudioPlayer2.stopPlaybackSuspending()
        NewVoiceSelectLambda(null, this).run()
    }
}
