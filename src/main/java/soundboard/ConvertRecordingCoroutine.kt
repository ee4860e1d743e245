/*
 * Converts the recording at sourcePath to MP3 through FFmpegUtil, stores the output path on the
 * view model and swaps the selected effect for a placeholder entry built from the recording string
 * and the current category. Playback is cleared with play(null) first, and stopPlayback runs last.
 */
package soundboard

import app.route.AppContextHolder
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.utils.FFmpegUtil
import com.ellerix.common.utils.getRecordFilePath
import com.ellerix.common.utils.stringRes
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.soundboard.SoundboardViewModel
import java.io.File

class ConvertRecordingCoroutine(
    private val viewModel: SoundboardViewModel,
    private val sourcePath: String
) {
    suspend fun invoke() {
        viewModel.play(null)
        val targetPath = AppContextHolder.appContext().getRecordFilePath(3)
        val target = File(targetPath)
        // Any earlier output at the target path is removed before conversion writes there.
        if (target.exists()) {
            target.delete()
        }
        val success = FFmpegUtil.toMp3(sourcePath, targetPath)
        // If conversion fails, cachedFilePath and selectedEffect keep their old values.
        if (!success) {
            return
        }
        viewModel.cachedFilePath = targetPath
        val state = viewModel.selectedEffect
        while (true) {
            val old = state.value
            val nextValue = SoundEffect(
                0L,
                false,
                stringRes(AppContextHolder.appContext(), R.string.recording),
                "",
                "",
                0,
                SoundEffectCategoryBean.CREATOR.generateDefaultCustomBean(viewModel.selectedCategory?.name)
            )
            if (state.compareAndSet(old, nextValue)) {
                break
            }
        }
        viewModel.stopPlayback()
    }
}
