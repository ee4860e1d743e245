package probe

import com.arthenica.mobileffmpeg.FFprobe
import ia.JsonMap

/**
 * Probes a media file with FFprobe. A file that cannot be read gives "{}" and no streams.
 */
object MediaProbe {
    class Stream(val node: JsonMap?)

    class Result(val json: String, val streams: List<Stream>)

    fun probe(path: String): Result {
        val info = FFprobe.getMediaInformation(path) ?: return Result("{}", emptyList())
        return Result(
            info.allProperties.toString(),
            info.streams.map { stream -> Stream(stream.allProperties?.let { JsonMap(it) }) }
        )
    }
}
