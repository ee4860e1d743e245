/*
 * Sets up FmodSound with the source and cache paths, adds one DSP per effect setting, then starts
 * playback and returns startPlay's status code.
 */
package app.voice4

import com.ellerix.common.data.bean.VoiceBean
import com.ellerix.fmodsound.FmodSound
import kotlinx.coroutines.CoroutineScope

internal class PlayVoiceLambda(private val path: String, private val cachePath: String?, private val effect: MutableList<VoiceBean.Setting>?) {
    suspend operator fun invoke(scope: CoroutineScope): Int {
        FmodSound.init(path, cachePath ?: "")
        effect?.forEach { setting ->
            FmodSound.createDsp(setting.type)
            setting.values?.forEach { value ->
                val split = value.split(",")
                FmodSound.setParameter(
                    split[0].toInt(), split[1].toInt(), split[2].toFloat()
                )
            }
            FmodSound.addDsp()
        }
        return FmodSound.startPlay()
    }
}
