/*
 * Runs a voice effect over an audio file in place. SoundDsp renders inputPath into a temp file
 * obtained from the VoiceChanger, and only a zero result lets that file replace sourceFile by
 * rename.
 */
package app.voice4

import com.ellerix.audiodsp.SoundDsp
import com.ellerix.common.utils.loge
import com.ellerix.lib_player.VoiceChanger
import java.io.File

/**
 * 音频处理任务
 * 通过 SoundDsp 处理音频并写入临时文件，成功后重命名为源文件。
 */
internal class AudioProcessTask(
    private val editor: VoiceChanger,
    private val sourceFile: File,
    private val inputPath: String,
    private val effectType: Int,
    private val tempo: Float,
    private val volume: Float,
) {
    /**
     * @return true 处理成功；false 处理失败
     */
    suspend fun process(): Boolean {
        val outFile = editor.tempFileFor(sourceFile, "")
        val result = SoundDsp.process(
            inputPath,
            outFile.absolutePath,
            INT_LEN,
            effectType,
            tempo,
            volume,
        )
        // Any nonzero code from SoundDsp counts as failure, and sourceFile is left unchanged.
        if (result != 0) return false

        return try {
            // renameTo reports a failed rename by returning false; the catch only covers
            // exceptions it throws, which are logged and also give false.
            outFile.renameTo(sourceFile)
        } catch (e: Exception) {
            loge("generateCfgFile e=${e.stackTraceToString()}")
            false
        }
    }

    companion object {
        private const val INT_LEN = 160
    }
}
