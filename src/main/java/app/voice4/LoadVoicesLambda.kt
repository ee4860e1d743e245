/*
 * Prepares a voice-changing session when invoked with a coroutine scope. It marks the manager
 * busy, resets the work directory and checks that the source file exists. For large sources it may
 * convert them to MP3 first, then stores an AudioSource with both paths. Next it fills the
 * background-music list from bundled JSON and selects its first entry. Finally it loads the voice
 * list, plays the default voice and clears the busy status, which every exit path also does.
 */
package app.voice4

import com.ellerix.common.utils.AssetsIcon
import com.ellerix.common.utils.FFmpegUtil
import com.ellerix.common.utils.JsonUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class LoadVoicesLambda(
    val manager: VoiceChanger,
    val sourcePath: String,
    val convertMode: Int,
    val voiceId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        manager.updateStatus(true, false)
        manager.workDir.parentFile?.let {
            withContext(Dispatchers.IO) {
                try { it.deleteRecursively() } catch (e: Exception) {}
            }
        }
        manager.workDir.mkdirs()

        var pcmPath = sourcePath
        val rawFile = File(sourcePath)
        
        if(!rawFile.isFile){
            manager.eventChannel.emit(16)
            manager.updateStatus(false, false)
            return
        }

        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A 6 MB file is converted only when
        // convertMode is 0; any other mode keeps the raw path.
        if(rawFile.length() > 5 * 1024 * 1024){
            val mp3File = File(manager.workDir, "AI_Source.mp3")
            mp3File.parentFile?.let { if(!it.exists()) it.mkdirs() }
            if(convertMode == 0){
                val ok = FFmpegUtil.convertToMP3(rawFile.absolutePath, mp3File.absolutePath)
                pcmPath = if(ok) mp3File.absolutePath else rawFile.absolutePath
            }
        }
        
        // sourcePath always keeps the original file, while aiSourcePath holds either the MP3 or
        // the raw path.
        manager.voiceConfig = AudioSource(sourcePath = sourcePath, aiSourcePath = pcmPath)

        val musicItems = withContext(Dispatchers.IO) {
            JsonUtil.getBgmFromJsonString().map { BGMItem(it.item_name, AssetsIcon(it.item_icon_url), it.item_src_url) }
        }
        manager.bgmListState.value = musicItems
        // The selection is stored as a pair of the item and index 0, and is left unchanged when
        // the list is empty.
        if(musicItems.isNotEmpty()) manager.bgmSelectionState.value = musicItems[0] to 0

        val (voices, defaultIdx) = manager.loadVoiceList(voiceId)
        if(voices != null){
            manager.voiceListState.value = voices
            // An out-of-range defaultIdx, such as 5 with three voices, falls back to the first
            // voice.
            manager.playVoice(voices.getOrNull(defaultIdx) ?: voices[0])
        }
        manager.updateStatus(false, false)
    }
}
