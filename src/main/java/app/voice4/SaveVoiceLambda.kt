/*
 * Renders the source through FmodSound into dstPath, applying the same per-setting DSP chain as
 * playback, and returns startSave's status code.
 */
package app.voice4

import com.ellerix.common.data.bean.VoiceBean
import com.ellerix.fmodsound.FmodSound
import kotlinx.coroutines.CoroutineScope

internal class SaveVoiceLambda(private val path: String, private val cachePath: String?, private val dstPath: String, private val effect: MutableList<VoiceBean.Setting>?) {
    suspend operator fun invoke(scope: CoroutineScope): Int {
        FmodSound.savePrepare(path, cachePath ?: "", dstPath)
        effect?.forEach { setting ->
            FmodSound.createDsp(setting.type)
            // For each setting: createDsp, then one setParameter per value (int, int, float), then
            // addDsp; values with fewer than three parts throw.
            setting.values?.forEach { value ->
                val split = value.split(",")
                FmodSound.setParameter(
                    split[0].toInt(), split[1].toInt(), split[2].toFloat()
                )
            }
            FmodSound.addDsp()
        }
        return FmodSound.startSave()
    }
}
