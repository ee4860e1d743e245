/*
 * Holds the soundboard screen's state as coroutine flows and drives the playback, download and
 * sharing of sound effects. The paging state and the selected category filter are combined into
 * combinedFlow, which starts a new SoundEffectLoader run whenever an accepted page or a new filter
 * arrives, and cancels the run before it. Category lists live in soundboardState, and
 * findOrFetchCategory adds to them when it has to create a category on the server. Playback goes
 * through a single AudioPlayer, with audioDownloadManager finding local files, and the preview
 * sound waits in pendingSoundState.
 */
package soundboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.audio.api.AudioApi
import app.audio2.AudioPlayer
import app.audio2.AudioSource
import app.paging.ListLoadState
import app.paging.PageState
import app.route.AppContextHolder
import app.loading.EventHub
import app.loading.LoadingState
import app.voice3.SoundboardViewModel.FilterBean as FilterState
import app.voice3.toVoiceSource
import com.ellerix.common.utils.AudioTask
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.AudioDownloadManager
import com.ellerix.common.utils.GlobalLiveData
import com.ellerix.common.utils.ResourceManager
import com.ellerix.common.utils.ShareUtil
import com.ellerix.common.utils.stringRes
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SoundboardViewModel() : ViewModel() {
    /**
     * One player serves every play call for the life of this view model, so starting a new source
     * replaces whatever was loaded before.
     */
    val audioPlayer: AudioPlayer = AudioPlayer.Factory.create(this)
    val playerStateFlow: StateFlow<Pair<Int, Any?>?> = audioPlayer.progressFlow
    val playingFlow: Flow<Boolean> = audioPlayer.playingFlow
    val loadingHelper = LoadingState()
    val toaster = EventHub()
    /**
     * Only values whose shouldLoad is true get through to combinedFlow; any other page update is
     * filtered out before loading.
     */
    val soundEffectState = MutableStateFlow(PageState<SoundEffect>())

    val selectedCategoryState = MutableStateFlow(FilterState(null, null))

    val locale: Locale = Locale.getDefault()
    /**
     * Created on first access and synchronized, so concurrent first calls from createUiBean or
     * playAudio still share one manager bound to viewModelScope.
     */
    val audioDownloadManager: AudioDownloadManager<SoundEffectUIBean> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AudioDownloadManager(viewModelScope, onTaskSuccess = soundboard.TaskCallbackLambda(this)
        )
    }

    val soundboardState = MutableStateFlow(
        Pair(
            emptyList<SoundEffectCategoryBean>(),
            emptyList<SoundEffectCategoryBean>()
        )
    )
    val soundboardFlow = soundboardState.asStateFlow()
    /**
     * Matches the exact name against the cached second list first, so an existing name needs no
     * network call. Otherwise it posts a JSON body with the name. On success it appends the new
     * category and signals GlobalLiveData. On failure it shows a toast and returns null.
     */
    suspend fun findOrFetchCategory(categoryName: String): SoundEffectCategoryBean? {
        val cached = this.soundboardFlow.value.second
        val localCategory = cached.find { it.name == categoryName }
        if (localCategory != null) return localCategory

        // create a new category on demand
        // reuse the cached service instance, creating it on first use
        val api = AudioApi.getAudioApi()
        val body = JSONObject().put("name", categoryName).toString().toRequestBody("application/json".toMediaType())
        val result = api.createSoundEffectCategory(body)
        return if (result.isSuccess()) {
            // A success result with null data throws here instead of returning.
            val created = result.data!!
            // Appends the new category to the current second list; the
            // first list is left unchanged.
            soundboardState.update { it.copy(second = it.second + created) }
            GlobalLiveData.soundboardUpdate.emit(Any())
            created
        } else {
            // Two statuses get their own messages. Any other status, for example 500, falls back
            // to the common error text.
            val resId = when ( result.status) {
                200005 -> R.string.soundeffect_add_maximum
                200004 -> R.string.soundeffect_type_same
                else   -> R.string.toast_common_error
            }
            toaster.events.emit(AppContextHolder.get().stringRes(resId))
            null
        }
    }

    /**
     * transformLatest cancels the running load when a new page and filter pair arrives, so an
     * earlier filter's load stops emitting once a newer one starts. Eagerly starts collecting at
     * construction, and the value stays null paired with the initial state until the first load
     * emits.
     */
    val combinedFlow: StateFlow<Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>> =
        combine(
            soundEffectState.filter { it.shouldLoad },
            selectedCategoryState
        ) { page, filter ->
            page to filter
        }.transformLatest<Pair<PageState<SoundEffect>, FilterState>, Pair<SoundEffectCategoryBean?, ListLoadState<List<SoundEffectUIBean>>>> { (page, filter) ->
            emitAll(flow { SoundEffectLoader(page, filter, this@SoundboardViewModel)(this) })
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            initialValue = null to ListLoadState.initial()
        )


    /**
     * Eagerly keeps the current category readable through value even when nothing collects this
     * flow.
     */
    val selectedCategoryFlow = selectedCategoryState.map { it.category }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        initialValue = null
    )

    /**
     * The bean starts with 0 as its second argument. Its state is then set to 0 when the audio
     * file already exists locally, or to 1 when it does not.
     */
    fun createUiBean(record: SoundEffect): SoundEffectUIBean {
        val audioBean = SoundEffectUIBean(
            record.name,
            0,
            record.icon,
            record.isVip,
            record
        )

        val state = if (audioDownloadManager.isAudioFileExist(audioBean)) {
            0
        } else {
            1
        }
        audioBean.initState(state)
        return audioBean
    }

    /**
     * The completion handler runs after the job ends, receiving null on normal completion or the
     * failure or cancellation cause otherwise.
     */
    fun downloadSoundEffect(soundEffectId: String, categoryName: String) {
        viewModelScope.launch(
            block = AddSoundEffectCoroutine(this@SoundboardViewModel, categoryName, soundEffectId)
        ).invokeOnCompletion(soundboard.OnFetchErrorLambda(this@SoundboardViewModel))
    }
    fun showLoading(message: String?) {
        loadingHelper.show(message)
    }

    /**
     * Returns silently when no local file is found. The rewind branch only pauses and rewinds. The
     * other branch marks the bean with state 5, loads the file or asset source, and stays
     * suspended until the state collector's scope finishes.
     */
    suspend fun playAudio(audioBean: SoundEffectUIBean, isRewing: Boolean) {
        val audioFile = audioDownloadManager.getAudioFile(audioBean) ?: return
        val source = audioFile.toVoiceSource()
        if (isRewing) {
            audioPlayer.pauseAndRewind()
        } else {
            audioBean.setState(5)
            when (source) {
                is AudioSource.File -> {
                    audioPlayer.setPathSource(source.path)
                }
                is AudioSource.Assets -> {
                    // use closes the asset descriptor once setAssetSource returns.
                    AppContextHolder.get().assets.openFd(source.path).use { audioPlayer.setAssetSource(it) }
                }
            }
            coroutineScope { SoundEffectStateCollector(this@SoundboardViewModel, audioBean).invoke(this) }
        }
    }
    /**
     * Loading is shown first and hidden in finally, so the early return when no file exists also
     * clears it. The clipboard is filled only after a file is found. Sharing starts only if the
     * path is a regular file, and otherwise a corrupted-file toast is shown.
     */
    suspend fun shareSoundEffect(audioBean: SoundEffectUIBean, context: Context) {
        try {
            showLoading(null)
            val file = ResourceManager.getAudioFile(audioBean) ?: return
            // For a bean named Cat, the text is the share string followed by " Soundboard - Cat".
            val shareUrl =
                AppContextHolder.get().getString(R.string.share_text_url) + " Soundboard - " + audioBean.name
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("MagicMic Soundboard", shareUrl))
            val status = if (file.isFile) {
                ShareUtil.startShareFile(
                    context,
                    "com.ellerix.magicmic.fileprovider",
                    file,
                    shareUrl,
                    1
                )
            } else {
                false
            }
            if (status) {
                // The share event is recorded only when startShareFile reports success.
                MixpanelHelper.putFrom(
                    TrackingFromType.RatingFromType,
                    TrackingEvent.SoundShareEvent
                )
            } else {
                toaster.events.emit(AppContextHolder.get().getString(R.string.file_corrupted))

            }
        } finally {
             loadingHelper.hide()
        }
    }
    /** The filter changes through UpdateStateCoroutine, which also sends paging back to page 1. */
    fun updateFilter(block: FilterState.() -> FilterState) {
        viewModelScope.launch { UpdateStateCoroutine(this@SoundboardViewModel, block).invoke() }
    }

    fun updatePage(block: PageState<SoundEffect>.() -> PageState<SoundEffect>) {
        // Page changes are applied inside viewModelScope through UpdateStateFlowCoroutine, not
        // written directly here.
        viewModelScope.launch { UpdateStateFlowCoroutine(this@SoundboardViewModel, block).invoke() }
    }

    /** One category's page of results, as the search page shows it. */
    fun getEffectsData(categoryId: String?): Flow<ListLoadState<List<SoundEffectUIBean>>> =
        SecondValueFlow(CategoryFilterFlow(combinedFlow, categoryId))

    /** Preview tap: stops the sound playing, downloads this one and plays it when ready. */
    fun prepareDownload(bean: SoundEffectUIBean) {
        viewModelScope.launch(block = PrepareDownloadCoroutine(bean, this))
    }

    /** Loads the library's categories (with "All" first) and my soundboards. */
    suspend fun loadSoundboardCategory() = coroutineScope { loadSoundEffectCategories(this@SoundboardViewModel) }

    /** The preview button: plays the pending sound, or stops it while it plays. */
    fun playOrStopSoundEffect() {
        // Does nothing while no sound is pending.
        pendingSoundState.value?.let { selectSoundEffect(it) }
    }

    /** Play or stop tap on a sound already on disk. */
    fun selectSoundEffect(bean: SoundEffectUIBean) {
        viewModelScope.launch { SelectSoundEffectAction(bean, this@SoundboardViewModel)() }
    }

    /**
     * Applies the block straight to selectedCategoryState, without going through
     * UpdateStateCoroutine as updateFilter does.
     */
    fun applyCategoryFilter(block: FilterState.() -> FilterState) {
        viewModelScope.launch {
            selectedCategoryState.update(block)
        }
    }

    /**
     * Holds the sound the preview button acts on, or null when none is pending.
     */
    val pendingSoundState = MutableStateFlow<SoundEffectUIBean?>(null)
    val pendingSoundFlow = pendingSoundState.asStateFlow()

    /**
     * The block receives the current pending bean, possibly null, and its result replaces it; a
     * block returning null clears the preview.
     */
    fun applyPlayerAction(block: SoundEffectUIBean?.() -> SoundEffectUIBean?) {
        viewModelScope.launch {
            pendingSoundState.update(block)
        }
    }


    /**
     * Completion handler that hides the loading indicator only when the job ended with a
     * throwable. A normal finish passes null and leaves the indicator as it is.
     */
    private class OnFetchErrorLambda(
        val outerClass: SoundboardViewModel
    ) : Function1<Throwable?, Unit> {
        override fun invoke(e: Throwable?) {
            if (e != null) {
                outerClass.loadingHelper.hide()
            }
        }
    }

}
