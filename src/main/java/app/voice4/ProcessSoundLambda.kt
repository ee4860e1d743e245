/*
 * Runs SoundDsp on inputPath with the given pitch, speed and volume, writing to a temp file under
 * workDir/temp. It then renames that file onto the target and returns true only when both steps
 * succeed.
 */
package app.voice4

import com.ellerix.audiodsp.SoundDsp
import java.io.File

data class ProcessSoundLambda(
    val manager: VoiceChanger,
    val file: File,
    val inputPath: String,
    val pitch: Int,
    val speed: Float,
    val volume: Float
) {
    operator fun invoke(): Boolean {
        // The temp path reuses the target's name, so calls for targets with the same name share
        // one temp file.
        val tempFile = File(manager.workDir, "temp/${file.name}")
        
        // 确保临时文件的父目录存在
        tempFile.parentFile?.let { parentDir ->
            if(!parentDir.exists()) {
                parentDir.mkdirs()
            }
        }
        
        // 如果临时文件已存在，先删除
        if(tempFile.exists()){
            tempFile.delete()
        }
        
        // 使用 SoundDsp 处理音频，结果写入临时文件
        val result = SoundDsp.process(
            inputPath,
            tempFile.absolutePath,
            160,
            pitch,
            speed,
            volume
        )
        
        // Result 0 is treated as success. The rename's outcome becomes the return value, and an
        // exception yields false.
        if(result == 0){
            return try {
                tempFile.renameTo(file)
            } catch (e: Exception){
                false
            }
        } 
        return false
    }
}
