/*
 * Drives the soundboard screen: it holds the category and search filter, the paged sound-effect
 * list and the category lists as flows, and plays, downloads, shares and deletes effects.
 * Sound-effect pages load whenever the page state asks for a load or the filter changes, and a
 * newer request cancels the load still running. Categories reload each time the login state or the
 * global soundboard-update signal emits. Most actions hand this ViewModel to a separate action
 * object, and those objects read and write the shared flows and fields declared here.
 */
package app.voice3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.MixpanelHelper
import app.analytics.TrackingEvent
import app.analytics.TrackingFromType
import app.audio2.AudioPlayer
import app.audio2.AudioSource
import app.loading.EventHub
import app.loading.LoadingState
import app.loading.EmitMessageLambda
import app.paging.ListLoadState
import app.paging.PageState
import app.route.AppContextHolder
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.AudioDownloadManager
import com.ellerix.common.utils.GlobalLiveData
import com.ellerix.common.utils.ResourceManager
import com.ellerix.common.utils.ShareUtil
import com.ellerix.common.utils.UserManager
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.bean.SoundEffectUIBean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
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

class SoundboardViewModel : ViewModel() {

    val messageHandler = EventHub()
    var selectedCategory: SoundEffectCategoryBean? = null
    var selectedSound: SoundEffectUIBean? = null
    val searchFilter = LoadingState()

    val soundEffects = MutableStateFlow(PageState<SoundEffect>())
    /**
     * The filter starts empty, with no category and no search text.
     */
    val filterState = MutableStateFlow(FilterBean(null, null))
    /**
     * The init block reads the first list of the pair as the server categories. The second list is
     * not used in this class.
     */
    val categoriesState = MutableStateFlow<Pair<List<SoundEffectCategoryBean>, List<SoundEffectCategoryBean>>>(Pair(emptyList(), emptyList()))

    /**
     * This is written privately and exposed read-only through visibleCategory.
     */
    private val _visibleCategory = MutableStateFlow<SoundEffectCategoryBean?>(null)

    data class FilterBean(val category: SoundEffectCategoryBean?, val searchText: String?)

    /**
     * combine waits until both sources have emitted once, and only page states with shouldLoad set
     * get through. transformLatest cancels the running page load when a new page or filter pair
     * arrives: if the filter changes while page 2 is loading, that load stops and a load for the
     * new filter starts. Collection starts at the first subscriber, and the flow holds
     * ListLoadState.initial() until then.
     */
    val filteredEffects = combine(
        soundEffects.filter { it.shouldLoad },
        filterState
    ) { page, filter -> page to filter }
        .transformLatest { (page, filter) ->
            emitAll(flow { LoadSoundEffectsPage(page, filter, this@SoundboardViewModel)(this) })
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, ListLoadState.initial())

    val visibleCategory = _visibleCategory.asStateFlow()
    /**
     * This mirrors the filter's category. Because it is Lazily started, its value stays null until
     * something collects it.
     */
    val currentCategoryFlow: StateFlow<SoundEffectCategoryBean?> =
        filterState
            .map { it.category }
            .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /** 事件通道 */
    val eventFlow = MutableSharedFlow<SoundboardEvent>()

    /** 当前选中（播放）的音效 */
    val selectedCategoryState = MutableStateFlow<SoundEffectUIBean?>(null)
    /** 分类操作结果 */
    sealed class CategoryResult {
        data class CreateSuccess(val bean: SoundEffectCategoryBean) : CategoryResult()
        object CreateLoading : CategoryResult()
        data class CreateFailed(val msgRes: Int) : CategoryResult()
        data class EditSuccess(val bean: SoundEffectCategoryBean) : CategoryResult()
        object EditLoading : CategoryResult()
        data class EditFailed(val bean: SoundEffectCategoryBean, val msgRes: Int) : CategoryResult()
        data class RemoveSuccess(val bean: SoundEffectCategoryBean) : CategoryResult()
        object RemoveLoading : CategoryResult()
        data class RemoveFailed(val bean: SoundEffectCategoryBean, val msgRes: Int) : CategoryResult()
    }

    // 删除操作相关事件
    sealed class SoundboardEvent {
        data class DeleteSuccess(val effect: SoundEffect) : SoundboardEvent()
        object DeleteCancelled : SoundboardEvent()
        object DeleteLoading : SoundboardEvent()
        object DeleteIdle:SoundboardEvent()
    }

    // 音频下载管理（延迟初始化）
    val audioDownloadManager: AudioDownloadManager<SoundEffectUIBean> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The manager is built on first access. SYNCHRONIZED mode makes concurrent first reads
        // share one instance. Finished downloads are handed to an AudioTaskHandler bound to this
        // ViewModel.
        AudioDownloadManager(viewModelScope, onTaskSuccess = AudioTaskHandler(this))
    }

    // 播放器
    val audioPlayer = AudioPlayer.Factory.create(this)
    val playbackState = audioPlayer.progressFlow
    val isPlayingFlow = audioPlayer.playingFlow
    val playerEventFlow = MutableSharedFlow<CategoryResult>()

    init {
        // 监听登录状态和更新事件
        viewModelScope.launch {
            // This fires once both flows have emitted, then on every change to either. The update
            // value is ignored and only serves as a trigger.
            UserManager.loginStateFlow
                .combine(GlobalLiveData.soundboardUpdate) { a, b -> a to b }
                .collect { (loginStatus, _) ->
                    if (!loginStatus) {
                        // serverCats holds the first list of the pair.
                        val (serverCats, _) = categoriesState.value
                        // 未登录且当前分类类型为 2 时，切换到 Meme 分类或第一个分类
                        if (currentCategoryFlow.value?.type == 2) {
                            // The filter falls back to the category whose default_name is "Meme",
                            // then to the first server category. It becomes null if the server
                            // list is empty.
                            filterState.update { oldFilter ->
                                oldFilter.copy(
                                    category = serverCats.firstOrNull { it.default_name == "Meme" }
                                        ?: serverCats.firstOrNull()
                                )
                            }
                        }
                    }
                    // The reload runs inside collect, so the next login or update value waits
                    // until loadCategories finishes. Each list it emits replaces categoriesState.
                    categoriesState.emitAll(flow { loadCategories(this@SoundboardViewModel, this) })
                }
        }
    }

    fun resetFilter() = searchFilter.hide()
    fun setSearchText(text: String?) = searchFilter.show(text)

    suspend fun playSound(bean: SoundEffectUIBean, pause: Boolean) {
        // A missing audio file ends the call here, so even a pause request does nothing without a
        // file.
        val file = audioDownloadManager.getAudioFile(bean) ?: return
        val source = file.toVoiceSource()
        if (pause) {
            // Pausing returns before the bean's state is changed.
            audioPlayer.pauseAndRewind(); return
        }
        bean.setState(SoundEffectUIBean.STATE_PLAYING)
        when (source) {
            is AudioSource.File -> audioPlayer.setPathSource(source.path)
            is AudioSource.Assets -> {
                // The asset descriptor is closed by use once the player has taken the source.
                val afd = AppContextHolder.get().assets.openFd(source.path)
                afd.use { audioPlayer.setAssetSource(it) }
            }
        }
        // coroutineScope suspends until every coroutine the collect lambda launches has finished.
        coroutineScope { SoundEffectCollectLambda(bean, this@SoundboardViewModel)(this) }
    }

    fun toUiBean(effect: SoundEffect): SoundEffectUIBean = effect.toUiBean()

    @JvmName("effectToUiBean")
    private fun SoundEffect.toUiBean(): SoundEffectUIBean {
        return SoundEffectUIBean(name, 0, icon, isVip, this).apply {
            // Effects without a local audio file start in STATE_NO_AUDIO, and all others start in
            // STATE_NORMAL.
            initState(if (!audioDownloadManager.isAudioFileExist(this)) SoundEffectUIBean.STATE_NO_AUDIO else SoundEffectUIBean.STATE_NORMAL)
        }
    }

    suspend fun copyAndShareSound(bean: SoundEffectUIBean, context: Context) {
        // The finally block hides searchFilter on every exit, including the early returns and
        // exceptions.
        try {
            setSearchText(null)
            var file = ResourceManager.getAudioFile(bean)
            // A missing file is downloaded once and then looked up again. The method returns
            // quietly if the download fails or the file is still absent.
            if (file == null) {
                if (!ResourceManager.downloadVoiceAudio(bean)) return
                file = ResourceManager.getAudioFile(bean) ?: return
            }
            // For a bean named "Boom" the text is the app name followed by " Soundboard - Boom".
            // The same text is copied to the clipboard and passed to the share call.
            val copyText = "${AppContextHolder.get().getString(R.string.app_name)} Soundboard - ${bean.name}"
            val clip = ClipData.newPlainText("MagicMic Soundboard", copyText)
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
            // Tracking happens only when the path is a regular file and the share call returns
            // true. Otherwise a file_corrupted message is emitted on messageHandler's scope.
            if (file.isFile && ShareUtil.startShareFile(context, "com.ellerix.magicmic.fileprovider", file, copyText, 1)) {
                MixpanelHelper.putFrom(TrackingFromType.RatingFromType, TrackingEvent.SoundShareEvent)
            } else {
                val message = AppContextHolder.get().getString(R.string.file_corrupted)
                messageHandler.scope.launch { EmitMessageLambda(messageHandler, message)() }
            }
        } finally {
            resetFilter()
        }
    }

    /**
     * action edits a FilterBean as its receiver, for example { copy(searchText = "a") }, and the
     * update runs in viewModelScope.
     */
    fun applyCategoryAction(action: FilterBean.() -> FilterBean) =
        viewModelScope.launch { UpdateSoundEffectStateLambda(this@SoundboardViewModel, action)() }

    /**
     * The page transform runs in viewModelScope through updateSoundEffects, and the launched Job
     * is returned.
     */
    fun updatePage(action: (PageState<SoundEffect>) -> PageState<SoundEffect>) =
        viewModelScope.launch { updateSoundEffects(action) }

    /** 点击音效：VIP 检查、停止/切换并播放 */
    suspend fun selectEffect(bean: SoundEffectUIBean) = SoundEffectSelectAction(bean, this).invoke()

    /** 下载音效，下载完成后播放 */
    suspend fun downloadEffect(bean: SoundEffectUIBean) = SoundEffectDownloadLambda(bean, this).run()

    suspend fun createSoundboard(name: String) = CreateSoundboardLambda(this, name).run()

    suspend fun renameSoundEffect(name: String) = RenameSoundEffectContinuation(this, name)()

    /**
     * Deletion runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The
     * launched Job is returned.
     */
    fun deleteSound(bean: SoundEffectUIBean) =
        viewModelScope.launch { SoundEffectDeleteLambda(bean, this@SoundboardViewModel).run() }
}
