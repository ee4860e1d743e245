/*
 * Plays a recorded voice through a chosen voice effect, with optional background music, and builds
 * the list of voices to pick from. applyVoice checks VIP access and turns the stored AudioSource
 * into a playable file through prepareVoiceFile. It then plays that file with FmodSound, updating
 * the selection state under a mutex. prepareVoiceFile either processes the local source directly
 * or first fetches a cloud-converted file through fetchAiVoice, which caches results in workDir
 * and reports failures as integer codes on eventChannel. loadVoiceList puts a fixed "none" entry
 * first, then remote voices, then locally stored voices, and finds the position of a given id.
 */
package app.voice4

import androidx.lifecycle.viewModelScope
import com.ellerix.common.R
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.LocalIcon
import com.ellerix.common.utils.NetworkMonitor
import com.ellerix.common.utils.PathExt
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.stringRes
import com.ellerix.fmodsound.FmodSound
import app.route.AppContextHolder
import app.data.room.RecordStore
import app.audio.api.AudioApi
import app.audio.api.AudioApi.AudioApiHelper
import app.web.ApiClientHolder
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.fmod.FMOD

class VoiceChanger : BgmViewModel() {
    /**
     * With no buffer and no replay, emit drops the value when nobody collects, and otherwise
     * suspends until every collector has taken it. The codes emitted here are 17, 21 and 22.
     */
    internal val eventChannel =
        MutableSharedFlow<Int>(extraBufferCapacity = 0)

    init {
        FMOD.init(AppContextHolder.get())
    }

    override fun onCleared() {
        FmodSound.stopPlay()
        FMOD.close()
    }
    /**
     * applyVoice returns without generating or playing anything while this is null.
     */
    @Volatile var voiceConfig: AudioSource? = null

    internal val workDir = PathExt.getVoiceEditWorkSpace()

    override fun setBgmVolume(percent: Float) {
        FmodSound.changeBgmVolume(percent)
    }

    override fun setVoiceVolume(percent: Float) {
        FmodSound.changeVoiceVolume(percent)
    }

    override fun playVoiceWithBgm(voiceItem: NewVoiceUIBean, bgm: BGMItem?) {
        viewModelScope.launch { applyVoice(voiceItem, bgm) }
    }

    /**
     * Holds the IO scope of a running fetchAiVoice call. Its finally block resets this to null, so
     * it is non-null only while a cloud request is in progress.
     */
    @Volatile var scope: CoroutineScope? = null
    internal val mutex = Mutex()
    /**
     * 合成播放音频文件
     * 使用mutex串行更新播放状态并播放
     */
    private suspend fun applyVoice(voiceItem: NewVoiceUIBean, bgmItem: BGMItem?) {
        val voice = voiceItem.voice
        val bgmPath = bgmItem?.audioPath
        // Playback stops before the VIP check, so choosing a locked voice still stops what was
        // playing.
        if (FmodSound.isPlaying()) FmodSound.stopPlay()
        if (!voice.is_free && !UserManager.isVip())  {
            eventChannel.emit(17)
            return
        }

        // A missing source returns before any status update, so the UI never sees a loading state
        // for it.
        val source = voiceConfig ?: return
        // 通知UI正在生成音频
        updateStatus(true, false)
        // Status 1 covers local processing, and fetchAiVoice raises it to 2 during cloud work. The
        // next call resets it to 0 whatever the result.
        val result = prepareVoiceFile(voice, source)
        // 通知UI生成音频结束
        updateStatus(false, false)
        // File preparation runs outside the lock, but selection changes and playback are
        // serialised, so a second call waits here until the first playSound returns.
        mutex.withLock {
            // 请求音频失败：未选中时回落到列表第一项
            if (result == null) {
                // An existing selection is kept. Only when nothing is selected does the first list
                // item become selected with 0, and an empty or null list leaves it null.
                voiceSelectionState.update { current ->
                    current ?: voiceListState.value?.firstOrNull()?.let { item -> item to 0 }
                }
                return
            }

            // The second value of each pair is 5 while playSound runs and is set back to 0 once it
            // returns.
            voiceSelectionState.value = voiceItem to 5
            if (bgmItem != null) {
                bgmSelectionState.value = bgmItem to 5
            } else {
                bgmSelectionState.value = null
            }

            withContext(Dispatchers.IO) {
                FmodSound.playSound(result.absolutePath, bgmPath)
            }

            voiceSelectionState.value = voiceItem to 0
            if (bgmItem != null) {
                bgmSelectionState.value = bgmItem to 0
            } else {
                bgmSelectionState.value = null
            }
        }
    }

    /**
     * 新版本音色id => 文件
     */
    internal fun getVoiceFile(id: String): File {
        // The directory is created on demand, but the returned file itself is not created.
        val dir = File(AppContextHolder.get().externalMediaDirs[0], "Voice Change")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, id)
    }

    /**
     * 加载新版本音色数据源，返回音色列表及选中位置
     */
    internal suspend fun loadVoiceList(id: String?): Pair<List<NewVoiceUIBean>, Int> {
        // Stays null until an id matches. The first match wins, and remote voices are checked
        // before local ones.
        var selectedPosition: Int? = null
        val isVip = UserManager.isVip()
        val items = ArrayList<NewVoiceUIBean>()
        val none = AppContextHolder.get().stringRes(R.string.voice_name_none)
        items.add(
            NewVoiceUIBean(
                none, 0, LocalIcon(R.drawable.ic_original_sound), false,
                NewVoiceBean("", "", true, none, none).type(0)
            )
        )
        // The "none" entry sits at index 0, so remote voice i lands at i+1. For example, a match
        // on the third remote voice (index 2) gives position 3.
        var remoteCount = 1
        val registry = ApiClientHolder.getClient()
        // Creates the AudioApi once and caches it in the client's service map for later calls.
        if (!registry.services.containsKey(AudioApi::class.java)) {
            registry.services[AudioApi::class.java] = registry.retrofit.create(AudioApi::class.java)
        }
        val audioApi = registry.services[AudioApi::class.java] as AudioApi
        // A null body or voice list adds no remote entries.
        val voices = audioApi.getVoices(null, null, isVip).data?.voices
        if (voices != null) {
            items.addAll(voices.mapIndexed { index, voice ->
                if (selectedPosition == null && id == voice.id) {
                    selectedPosition = index + 1
                }
                NewVoiceUIBean(voice.name, 0, voice.icon, !voice.is_free && !isVip, voice)
            })
        }
        // Becomes 1 plus the number of remote voices, the offset for local entries. For example,
        // with 4 remote voices a local match at index 1 gives position 6.
        remoteCount = items.size
        val localVoices = RecordStore.getDatabase().voiceDao().getVoices().orEmpty()
        items.addAll(localVoices.mapIndexed { index, voice ->
            if (selectedPosition == null && id == voice.id) {
                selectedPosition = index + remoteCount
            }
            val wrapper = with(NewVoiceBean) { voice.fromVoice(2) }
            // Local voices are marked locked for every non-VIP user, regardless of is_free.
            NewVoiceUIBean(wrapper.name, 0, wrapper.icon, !isVip, wrapper)
        })
        // A null id or no match selects 0, the "none" entry.
        return items to (selectedPosition ?: 0)
    }

    /**
     * 云服务变声
     */
    private suspend fun fetchAiVoice(bean: NewVoiceBean, file: File): File? {
        // The cache is keyed only by voice id. An existing file is returned without any network
        // call or status change.
        val destFile = File(workDir, "AI/${bean.id}.wav")
        if (destFile.exists()) {
            return destFile
        }
        return withContext(Dispatchers.IO) {
            scope = this
            updateStatus(true, true)
            try {
                if (NetworkMonitor.getCurrentNetworkState() == NetworkMonitor.NetworkState.Disconnected) {
                    eventChannel.emit(21)
                    return@withContext null
                }
                val response = AudioApiHelper.uploadVoiceFile(bean.id, file)

                // A missing response, a failure result or an empty URL all emit 22.
                if (response?.isSuccess() != true || response.data.isNullOrEmpty()) {
                    eventChannel.emit(22)
                    return@withContext null
                }
                val url = response.data!!
                if (AudioApiHelper.downloadAndSaveFile(url, destFile)) {
                    return@withContext destFile
                }
                // The partial file is removed so that the cache check does not return it next
                // time.
                destFile.delete()
                eventChannel.emit(21)
                return@withContext null
            } catch (e: CancellationException) {
                return@withContext null
            } catch (e: Exception) {
                eventChannel.emit(21)
                return@withContext null
            } finally {
                scope = null
            }
        }
    }

    /**
     * 准备播放
     */
    internal suspend fun prepareVoiceFile(bean: NewVoiceBean, source: AudioSource): File? {
        try {
            val parameter = playConfig
            // Copies the current config so that later changes to playConfig do not affect this
            // run.
            val params = PlayConfig(parameter.voiceVolume, parameter.bgmVolume, parameter.dnoise, parameter.pitch, parameter.speechSpeed)
            val isDefault = params.isDefault
            // 本地播放
            if (bean.type == 0) {
                // Local type with default parameters plays the original recording unprocessed.
                if (isDefault) return File(source.sourcePath)
                // One shared output file is overwritten on every call.
                val cfgFile = File(workDir, "cfg.wav")
                // 保存配置文件，失败时播放原文件
                val saved = withContext(Dispatchers.IO) {
                    FmodSound.process(source.sourcePath, cfgFile, params.speechSpeed, params.dnoise, params.pitch)
                }
                if (!saved) return File(source.sourcePath)
                return cfgFile
            }
            // AI云服务播放
            val startFile = fetchAiVoice(bean, File(source.aiSourcePath)) ?: return null
            if (isDefault) return startFile
            val cfgFile = File(workDir, "AI_CFG_Source.wav")
            // AI音频配置文件，失败时播放AI原文件
            val saved = withContext(Dispatchers.IO) {
                FmodSound.process(startFile.absolutePath, cfgFile, params.speechSpeed, params.dnoise, params.pitch)
            }
            if (!saved) return startFile
            return cfgFile
        } catch (e: Exception) {
            return null
        }
    }

    val eventFlow: SharedFlow<Int> = eventChannel.asSharedFlow()

    private val statusState =
        MutableStateFlow(0)
    val statusFlow: StateFlow<Int> = statusState.asStateFlow()

    internal suspend fun updateStatus(loading: Boolean, playing: Boolean) {
        // loading=false gives 0 whatever playing is. loading=true with playing=true gives 2, and
        // loading=true alone gives 1.
        val status = when {
            !loading -> 0
            playing -> 2
            else -> 1
        }
        statusState.emit(status)
    }

}
