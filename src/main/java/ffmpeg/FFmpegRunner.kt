package ffmpeg

import android.util.Log
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.ellerix.common.utils.LogEnable

/**
 * Runs one FFmpeg command line on the calling thread and returns FFmpeg's return code (0 = success).
 */
object FFmpegRunner {
    fun execute(command: String): Int {
        val code = FFmpeg.execute(command)
        if (LogEnable && code != Config.RETURN_CODE_SUCCESS) {
            Log.d("FFmpegRunner", "[FFMPEG] rc=$code ${Config.getLastCommandOutput()}")
        }
        return code
    }
}
