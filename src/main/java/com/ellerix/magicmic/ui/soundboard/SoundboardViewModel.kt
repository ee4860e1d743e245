/*
 * Holds the state of a screen for editing a soundboard sound: the selected effect, its category
 * name and its thumbnail, exposed as flows, plus a one-shot UI event stream. Loading an effect by
 * id fills these flows, and a new category name makes combinedThumbnails reload the thumbnails and
 * flag the one whose URL matches thumbnailState. Category lookups reuse the cached categories list
 * and create missing ones through the API. Preview audio comes from the cached recording or a
 * download, and each finished download calls playAudio. Clearing the ViewModel deletes the cached
 * recording file.
 */
package com.ellerix.magicmic.ui.soundboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.audio2.AudioPlayer
import app.audio2.AudioSource
import app.route.AppContextHolder
import app.loading.LoadingState
import app.voice3.toVoiceSource

import com.bumptech.glide.Glide
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.data.bean.VoiceFile
import app.audio.api.AudioApi
import com.ellerix.common.utils.AudioDownloadManager
import com.ellerix.common.utils.getMimeType
import com.ellerix.magicmic.R

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import soundboard.DownloadSoundEffectCoroutine2
import soundboard.ResetProgressCollector
import soundboard.ThumbnailTarget

import java.io.File

class SoundboardViewModel : ViewModel() {

    // UI 事件
    sealed class UiEvent {
        object EmptyEvent : UiEvent()
        data class CreateSuccess(val categoryId: String) : UiEvent()  // 创建成功，返回新素材库ID
        data class CreateFailed(val msg: Int) : UiEvent()

        data class EditSuccess(val categoryId: String) : UiEvent()     // 编辑成功，返回素材库ID
        data class EditFailed(val msg: Int) : UiEvent()
        data class CreateCategoryFailed(val msg: Int) : UiEvent()

    }

    /**
     * isSelected is not stored state; combinedThumbnails derives it by comparing each URL with
     * thumbnailState.
     */
    data class ThumbnailUIBean(
        val url: String,
        val isSelected: Boolean
    )
    /**
     * Read by playAudio when useCachedFile is true, and deleted from disk in onCleared.
     */
    var cachedFilePath: String? = null
    /**
     * Set only after fetchCategory(id) loads the effect successfully.
     */
    var selectedId: Long? = null
    var categories: List<SoundEffectCategoryBean>? = null
    var selectedCategory: SoundEffectCategoryBean? = null
    /**
     * A local image path; when non-null, loadThumbnail uses it instead of any network thumbnail.
     */
    var thumbnailPath: String? = null
    val previewController = LoadingState()
    /**
     * Created on first access. Each successful download calls playAudio(false, false), so the
     * effect plays once its file is ready.
     */
    val downloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AudioDownloadManager<SoundEffect>(viewModelScope, onTaskSuccess = { _ ->
            viewModelScope.launch {
                playAudio(false, false)
            }
        })
    }
    val audioPlayer: AudioPlayer =  AudioPlayer.create(this)

    // ======================== 公共状态（StateFlow / SharedFlow） ========================
    // 当前选中的音效
    val selectedEffect = MutableStateFlow<SoundEffect?>(null)

    // 当前选中的分类名称
    val selectedCategoryName = MutableStateFlow<String?>(null)

    // 当前选中的缩略图信息
    val thumbnailState = MutableStateFlow<ThumbnailUIBean?>(null)

    // 根据选中的分类名称，获取对应的缩略图列表
    val combinedThumbnails = selectedCategoryName.filterNotNull().distinctUntilChangedBy { it.trim() }.transformLatest { categoryName ->
            emitAll(flow { CategoryThumbnailsLoader(this@SoundboardViewModel, categoryName)(this) })
        }.combine(thumbnailState) { thumbnails, selected ->
            thumbnails?.map { img ->
                ThumbnailUIBean(img.url, selected?.url == img.url)
            }
        }
    // 播放进度
    val progress = MutableStateFlow(0)

    // 私有事件流
    internal val _event = MutableSharedFlow<UiEvent>()

    // 对外暴露的只读事件流
    val eventFlow = _event.asSharedFlow()
    /**
     * Removes the temporary recording so it does not outlive the screen.
     */
    override fun onCleared() {
        if (cachedFilePath != null) {
            val file = File(cachedFilePath)
            if (file.exists()) {
                file.delete()
            }
        }
    }
    fun stopPlayback() {
        previewController.hide()
    }

    fun play(previewUrl: String?) {
        previewController.show(previewUrl)
    }
    /**
     * Looks for an exact name match in the cached list first, so only unknown names reach the API.
     * On success, the new category is appended so the next lookup finds it locally. On failure,
     * this emits CreateCategoryFailed and returns null.
     */
    suspend fun fetchCategory(categoryName: String): SoundEffectCategoryBean? {
        val category = categories?.find { it.name == categoryName }
        if (category != null) return category
        // 接口实例按类型缓存，首次使用时创建
        val response = AudioApi.getAudioApi()
            .createSoundEffectCategory(JSONObject().put("name", categoryName).toString().toRequestBody("application/json".toMediaType()))
        if (response.isSuccess()) {
            val newCategory = response.data!!
            categories = if (categories != null) {
                categories!! + newCategory
            } else listOf(newCategory)
            return newCategory
        }
        _event.emit(
            UiEvent.CreateCategoryFailed(
                when (response.status) {
                    // Status codes without their own message fall through to the generic
                    // edit-failed text.
                    200004 -> R.string.source_name_already_exists
                    200005 -> R.string.source_name_wrong_characters
                    else -> R.string.source_edit_failed
                }
            )
        )
        return null
    }

    /**
     * Opens an existing sound of mine for editing: loads it by id, shows its thumbnail and fills
     * the thumbnail search with its soundboard's name. A failed load closes the screen
     * (EmptyEvent).
     */
    fun fetchCategory(id: Long) {
        viewModelScope.launch {
            val response = AudioApi.getAudioApi().getSoundEffect(id.toString())
            val effect = response.data
            if (!response.isSuccess() || effect == null) {
                _event.emit(UiEvent.EmptyEvent)
                return@launch
            }
            selectedId = id
            selectedEffect.value = effect
            thumbnailState.value = ThumbnailUIBean(effect.avatarUrl, true)
            // Setting the name starts the thumbnail load in combinedThumbnails. An effect with no
            // category keeps the previous name.
            effect.category?.name?.let { selectedCategoryName.value = it }
        }
    }

    /** The preview button: plays the recording or the sound, or stops it while it plays. */
    suspend fun playSoundEffect() = DownloadSoundEffectCoroutine2(this).invoke()

    /**
     * With pause set, the player is paused and rewound. Otherwise, the file's source is loaded and
     * the progress collector runs inside coroutineScope, so this call returns only after that
     * collector and its children finish.
     */
    suspend fun playAudio(useCachedFile: Boolean, pause: Boolean) {
        val file: VoiceFile? = if (useCachedFile) {
            VoiceFile.Normal(File(cachedFilePath))
        } else {
            val effect = selectedEffect.value ?: return
            downloadManager.getAudioFile(effect)
        }

        // A missing file ends the call even when pause was requested, so nothing is paused in that
        // case.
        if (file == null) return

        val audioSource = file.toVoiceSource()

        if (pause) {
                audioPlayer.pauseAndRewind()
        } else {
            progress.value = 5

            when (audioSource) {
                is AudioSource.File -> {
                    audioPlayer.setPathSource(audioSource.path)
                }
                is AudioSource.Assets -> {
                    val afd = AppContextHolder.get().assets.openFd(audioSource.path)
                    // use closes the asset descriptor once the player has taken it.
                    afd.use { audioPlayer.setAssetSource(it) }
                }
            }
            coroutineScope { ResetProgressCollector(this@SoundboardViewModel).invoke(this) }
        }
    }

    /**
     * Returns the image file and its media type, or a pair of nulls.
     */
    suspend fun loadThumbnail(): Pair<File?, MediaType?> {
        val localThumbnail = thumbnailPath
        // Without a tapped thumbnail, the one the screen fell back to (the first offered).
        val networkThumbnail = thumbnailState.value?.url ?: selectedEffect.value?.avatarUrl?.takeIf { it.isNotBlank() }
        return when {
            localThumbnail != null -> {
                val file = File(localThumbnail)
                // A stale local path gives nulls and does not fall back to the network thumbnail.
                if (!file.exists()) return null to null
                val mimeType = getMimeType(file.path)
                val mediaType = mimeType?.toMediaType()
                file to mediaType
            }

            // Glide's callback is bridged into this suspension. ThumbnailTarget receives the
            // continuation, and the URL is passed through BackendSetting.url first.
            networkThumbnail != null -> suspendCancellableCoroutine { cont ->
                Glide.with(AppContextHolder.get())
                    .downloadOnly()
                    .load(app.web.BackendSetting.url(networkThumbnail))
                    .into(ThumbnailTarget(cont, networkThumbnail))
            }

            else -> null to null
        }
    }
}
