package ffmpeg

import com.arthenica.mobileffmpeg.FFmpeg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one FFmpeg command line on the IO dispatcher and returns FFmpeg's return code (0 = success).
 */
object FfmpegExecutor {
    suspend fun execute(command: String): Int = withContext(Dispatchers.IO) {
        FFmpeg.execute(command)
    }
}
