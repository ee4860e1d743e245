/*
 * Builds a voice-changed copy of a video and publishes the result to the UI. loadVoiceList fills
 * the voice picker, and playVoiceWithBgm starts processVoice, which checks access, runs
 * buildVoiceVideo and then publishes the result under mutex. buildVoiceVideo swaps in either the
 * original audio or an AI-converted voice, each optionally reshaped by SoundTouch and FFmpeg
 * volume. It can also mix in background music and change the speed. Progress goes out through
 * state, the finished file through outputState and one-off notices through events, and source must
 * be set before any build can run.
 */
package com.ellerix.lib_player

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.route.AppContextHolder
import com.ellerix.common.R
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.utils.FFmpegUtil
import com.ellerix.common.utils.LocalIcon
import com.ellerix.common.utils.NetworkMonitor
import com.ellerix.common.utils.PathExt
import com.ellerix.common.utils.UserManager
import com.ellerix.common.utils.LogEnable as logEnable
import com.ellerix.common.utils.loge
import com.ellerix.common.utils.stringRes
import app.data.room.RecordStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.web.ApiClientHolder
import app.audio.api.AudioApi
import app.audio.api.getVoicesDefault
import com.ellerix.common.data.bean.NewVoiceBean.Companion.fromVoice
import app.voice4.AudioProcessTask
import app.voice4.BGMItem
import app.voice4.BgmViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class VoiceChanger : BgmViewModel() {

    /**
     * Events sent on eventChannel: in this class ChangeVideo carries a newly built video, Stop
     * refuses a paid voice to a non-VIP user, and NetworkLost and AiFailed report AI fetch
     * failures.
     */
    sealed interface VoiceAction {
        object Start : VoiceAction
        object Pause : VoiceAction
        object Reset : VoiceAction
        object AiFailed : VoiceAction
        object NetworkLost : VoiceAction
        object Stop : VoiceAction
        data class ChangeVideo(val videoFile: File) : VoiceAction
    }

    /**
     * Paths of the video and its separate audio track; while this is null, processVoice returns
     * without building anything.
     */
    internal var source: RawSource? = null
    internal val workDir: File = PathExt.getVoiceEditWorkSpace()
    /**
     * Serialises the final publishing step of processVoice, so output and selection updates from
     * overlapping builds are not interleaved.
     */
    internal val mutex = Mutex()
    /**
     * 0 means idle, 1 local processing and 2 an AI fetch; setState is the only writer.
     */
    private val stateFlow = MutableStateFlow<Int>(0)
    val state = stateFlow.asStateFlow()
    internal val outputFlow = MutableStateFlow<File?>(null)
    val outputState = outputFlow.asStateFlow()

    /**
     * No replay or buffer: an event emitted with no collector is lost, and with collectors emit
     * suspends until they take it.
     */
    internal val eventChannel = MutableSharedFlow<VoiceAction>()
    val events = eventChannel.asSharedFlow()

    /**
     * Holds the IO scope of a running AI fetch; fetchAiVoice sets it and clears it in finally, and
     * it is volatile because it is written on an IO thread.
     */
    @Volatile
    internal var scope: CoroutineScope? = null

    /**
     * Returns the list "none", then server default voices, then stored custom voices, with the
     * index of voiceId or 0. Example: with 5 defaults, the second custom voice gets index 1 + 6 =
     * 7.
     */
    suspend fun loadVoiceList(voiceId: String): Pair<List<NewVoiceUIBean>, Int> {


        var currentIndex: Int? = null

        val isVip = UserManager.isVip()

        val voiceList = mutableListOf<NewVoiceUIBean>()

        val none = AppContextHolder.getContext().stringRes(R.string.voice_name_none)
        // The "none" entry has type 0, is never locked and stands for the original audio.
        voiceList.add(NewVoiceUIBean(
            none,
            0,
            LocalIcon(R.drawable.ic_original_sound),
            false,
            NewVoiceBean("", "", true, none, none).type(0)
        ))
        // Index offset of the next group of voices in the list
        var offset = 1

        //系统音色
        val apiClient = ApiClientHolder.getClient()
        // Creates the AudioApi retrofit service once and caches it in the client's shared services
        // map.
        if (!apiClient.services.containsKey(AudioApi::class.java)) {
            apiClient.services[AudioApi::class.java] = apiClient.retrofit.create(AudioApi::class.java) as Any
        }
        val audioApi = apiClient.services[AudioApi::class.java] as AudioApi
        // A default voice is locked only when it is not free and the user is not VIP.
        audioApi.getVoicesDefault(isVip).data?.voices?.mapIndexed { index, voice ->
            if (currentIndex == null && voiceId == voice.id) {
                currentIndex = index + offset
            }
            NewVoiceUIBean(
                voice.name,
                0,
                voice.icon,
                voice.is_free.not() && isVip.not(),
                voice
            )
        }?.also {
            voiceList.addAll(it)
        }
        // The custom offset is the real list size, so it stays correct when the server returns no
        // voices.
        offset = voiceList.size

        //自定义音色
        RecordStore.getDatabase().voiceDao().getVoices()?.mapIndexed { index, voice ->
            if (currentIndex == null && voiceId == voice.id) {
                // The first match wins, so a default voice with the same id takes precedence.
                currentIndex = index + offset
            }
            // Custom voices are locked for every non-VIP user.
            val bean = voice.fromVoice(2)
            NewVoiceUIBean(
                bean.name,
                0,
                bean.icon,
                isVip.not(),
                bean
            )
        }?.also {
            voiceList.addAll(it)
        }

        return voiceList to (currentIndex ?: 0)
    }

    data class RawSource(val videoPath: String, val audioPath: String)

    /**
     * Extracts the video's audio, loads the background music and the voices, and selects voiceId
     * (or the "none" entry) for the video at path.
     */
    fun load(path: String, voiceId: String?) {
        viewModelScope.launch {
            loadVoiceBgm(this@VoiceChanger, path, voiceId ?: "")
        }
    }

    /**
     * SoundTouch pass (SoundDsp) over input into output: noise reduction level, pitch and rate.
     */
    private suspend fun applySoundTouch(output: File, input: String, dnoise: Int, pitch: Float, rate: Float): Boolean =
        AudioProcessTask(this, output, input, dnoise, pitch, rate).process()



    /**
     * Only stores the value; it takes effect in the next buildVoiceVideo.
     */
    override fun setBgmVolume(bgmVolume: Float) {
        playConfig.bgmVolume = bgmVolume
    }

    override fun setVoiceVolume(voiceVolume: Float) {
        playConfig.voiceVolume = voiceVolume
    }
    override fun playVoiceWithBgm(
        voiceItem: NewVoiceUIBean,
        bgmItem: BGMItem?,
    ) {
        // Each call launches its own build; an earlier build keeps running.
        viewModelScope.launch {
            processVoice(voiceItem, bgmItem)
        }
    }

    // region ---------- 私有实现 ----------

    internal fun voiceChangeFile(name: String): File {
        // Finished files go under the first external media directory, which is created on demand.
        val dir = File(AppContextHolder.getContext().externalMediaDirs[0], "Voice Change")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, name)
    }

    /**
     * Runs SoundTouch into a temp file, then FFmpeg volume on that file, or on the raw input if
     * SoundTouch failed, then moves the result to output. inSpeed is passed to SoundTouch as the
     * noise-reduction level.
     */
    private suspend fun applyAudioEffect(
        input: String,
        inVolume: Float,
        inPitch: Float,
        inSpeed: Int,
        inRate: Float,
        output: File
    ): Boolean {
        val stTemp = tempFileFor(output, "st")
        val ffTemp = tempFileFor(output, "ffmpeg")

        val stOk = withContext(Dispatchers.IO) {
            applySoundTouch( stTemp, input, inSpeed, inPitch, inRate )
        }
        val ffOk =
            if (stOk.not()) FFmpegUtil.Audio.changeVolume(input, inVolume.toString(), ffTemp.path)
            else FFmpegUtil.Audio.changeVolume(stTemp.path, inVolume.toString(), ffTemp.path)
        try {
            // The result returned reflects only the FFmpeg step, not this rename.
            ffTemp.renameTo(output)
            if (logEnable) {
                Log.d("VoiceChanger", "ffmpegTempF=$ffTemp outputFile=$output")
            }
        } catch (e: Exception) {
            loge("generateCfgFile e=" + e.stackTraceToString())
        }
        return ffOk
    }
    /**
     * Converts sourceAudio with an AI voice on the server. The result is cached per voice id as
     * AI/<id>.wav and reused whenever it exists. Every failure path emits an event and returns
     * null, except cancellation.
     */
    private suspend fun fetchAiVoice(voice: NewVoiceBean, sourceAudio: File): File? {
        val filePath = "AI/${voice.id}"
        val file = File(workDir, filePath)
        val voiceFile = File(workDir, "AI/${voice.id}.wav")
        
        if (voiceFile.exists()) {
            return voiceFile
        }

        return withContext(Dispatchers.IO) {
            scope = this
            // Moves state to 2 (AI); processVoice sets it back to 0 when the build ends.
            setState(true, true)

            try {
                val networkState = NetworkMonitor.getCurrentNetworkState()
                // Checks for a network before uploading, so an offline user gets NetworkLost at
                // once.
                if (networkState == NetworkMonitor.NetworkState.Disconnected) {
                    eventChannel.emit(VoiceAction.NetworkLost)
                    return@withContext null
                }

                val uploadResponse = AudioApi.AudioApiHelper.uploadVoiceFile(voice.id, sourceAudio)
                // A successful upload is expected to return, in data, the location of the
                // converted audio to download.
                if (uploadResponse?.isSuccess() == true && uploadResponse.data.isNullOrEmpty().not()) {
                    val downloadSuccess =
                        AudioApi.AudioApiHelper.downloadAndSaveFile(uploadResponse.data!!, file)
                    if (downloadSuccess) {
                        // A WAV conversion failure is reported as AiFailed, while a download
                        // failure deletes the partial file and counts as NetworkLost.
                        if (FFmpegUtil.toWav(file.path, voiceFile.path)) {
                            return@withContext voiceFile
                        }
                        voiceFile.delete()
                        eventChannel.emit(VoiceAction.AiFailed)
                        return@withContext null
                    } else {
                        file.delete()
                        eventChannel.emit(VoiceAction.NetworkLost)
                        return@withContext null
                    }
                }

                eventChannel.emit(VoiceAction.AiFailed)

                return@withContext null
            } catch (e: CancellationException) {
                return@withContext null
            } catch (e: Exception) {
                eventChannel.emit(VoiceAction.NetworkLost)
                return@withContext null
            } finally {
                scope = null
            }


        }

    }
    /**
     * Copies the app asset named by the part of bgm starting at "bgm" into workDir/dir, unless it
     * is already there. Example: "x/bgm/a.mp3" opens asset "bgm/a.mp3".
     */
    @Throws(IOException::class)
    private fun copyBgmAsset(dir: String, bgm: String): File {
        val target = File(workDir, dir)
        if (target.exists()) return target
        val assetName = bgm.substring(bgm.indexOf("bgm"))
        AppContextHolder.getContext().assets.open(assetName).use { input ->
            FileOutputStream(target).use { output ->
                input.copyTo(output)
            }
        }
        return target
    }



    /**
     * Returns workDir/temp/<head><name> with any old copy deleted. Example: cfg.wav with head "st"
     * gives temp/stcfg.wav.
     */
    internal fun tempFileFor(file: File, head: String): File {
        val temp = File(workDir, "temp/$head${file.name}")
        if (temp.parentFile?.exists() == false) {
            temp.parentFile?.mkdirs()
        }
        if (temp.exists()) {
            temp.delete()
        }
        return temp

    }

    /**
     * Returns the final MP4 or null on failure. Intermediate files use fixed names in workDir, so
     * each build overwrites the previous one.
     */
    internal suspend fun buildVoiceVideo(
        item: NewVoiceBean, src: RawSource, bgm: BGMItem?
    ): File? {
        return try {
            val config = this@VoiceChanger.playConfig
            val isDefault = config.isDefault

            // Type 0 is the original audio, which is used as is when playConfig is default.
            val sourceVoiceFile = if (item.type == 0) {
                if (isDefault) {
                    File(src.audioPath)
                } else {
                    val cfgWav = File(workDir, "cfg.wav")
                    val effectOk = applyAudioEffect(
                        src.audioPath, config.voiceVolume, config.pitch, config.dnoise, 1F, cfgWav
                    )
                    if (effectOk) cfgWav else File(src.audioPath)
                }
            } else {
                // If the AI fetch fails, the build carries on with the original audio.
                val aiResult = fetchAiVoice(item, File(src.audioPath)) ?: File(src.audioPath)
                if (isDefault) {
                    aiResult
                } else {
                    val aiCfgSource = File(workDir, "AI_CFG_Source.wav")
                    val effectOk = applyAudioEffect(
                        aiResult.path, config.voiceVolume, config.pitch, config.dnoise, 1F, aiCfgSource
                    )
                    if (effectOk) aiCfgSource else aiResult
                }
            }

            // A missing BGM or a blank audio path means no music is mixed in.
            val bgmPath = bgm?.takeIf { it.audioPath.isNotBlank() }?.let {
                copyBgmAsset(it.name, it.audioPath)
            }?.path

            val cfgMp4 = File(workDir, "cfgVideo.mp4")
            val cfgOk =
                FFmpegUtil.Video.replaceAudio(src.videoPath, sourceVoiceFile.path, cfgMp4.path)

            // Without a video carrying the new voice track nothing else can run, so the build
            // fails.
            if (cfgOk.not()) return null

            var mixedMp4 = cfgMp4
            // BGM is volume-adjusted separately and then added on top of the voice track.
            if (!bgmPath.isNullOrBlank()) {
                val bgmWav = File(workDir, "1cfg.wav")
                if (!FFmpegUtil.Audio.changeVolume(bgmPath, config.bgmVolume.toString(), bgmWav.path)) return null

                val cfgMp4V = File(workDir, "1cfgVideo.mp4")
                if (!FFmpegUtil.Video.addAudio(cfgMp4.path, bgmWav.path, cfgMp4V.path)) return null
                mixedMp4 = cfgMp4V
            }

            val targetMp4 = File(workDir, "PATH_AI_CFG_VIDEO_SOURCE.mp4")

            // A speed of exactly 1 skips re-encoding; if the speed change fails, the
            // unchanged-speed video is still returned.
            if (config.speechSpeed == 1F) {
                mixedMp4
            } else if (FFmpegUtil.Video.changeSpeed(mixedMp4.path, config.speechSpeed, targetMp4.path)) {
                targetMp4
            } else {
                mixedMp4
            }
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Paid voices need VIP. State is 1 during the build, and the result and selections are
     * published only on success.
     */
    private suspend fun processVoice(item: NewVoiceUIBean, currentBgm: BGMItem?) {

        val pass = item.voice.is_free || UserManager.isVip()

        if (!pass) {
            eventChannel.emit(VoiceAction.Stop)
            return
        }

        val src = source ?: return

        setState(isProcessing = true, isAi = false)
        val output = buildVoiceVideo(item.voice, src, currentBgm)
        setState(isProcessing = false, isAi = false)
        mutex.withLock {
            if (output == null) {
                // On failure the current selection is kept, or the first list entry is chosen if
                // none is selected.
                voiceSelectionState.update { selection ->
                    selection ?: voiceListState.value?.firstOrNull()?.let { it to 0 }
                }
                return
            } else {
                eventChannel.emit(VoiceAction.ChangeVideo(output))
            }

            outputFlow.value = output
            voiceSelectionState.value = item to 0
            bgmSelectionState.value = currentBgm?.let { it to 0 }
        }


    }
    /**
     * Processing takes priority over isAi: isAi matters only while processing is true.
     */
    internal fun setState(isProcessing: Boolean, isAi: Boolean) {
        stateFlow.value = when {
            isProcessing.not() -> 0
            isAi -> 2
            else -> 1
        }
    }


}
