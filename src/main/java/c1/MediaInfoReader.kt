package c1

import com.arthenica.mobileffmpeg.FFprobe
import ia.JsonMap

/**
 * Probes a media file with FFprobe; null when the file cannot be read.
 */
object MediaInfoReader {
    class MediaInfo(val properties: JsonMap)

    fun probe(path: String): MediaInfo? =
        FFprobe.getMediaInformation(path)?.let { MediaInfo(JsonMap(it.allProperties)) }
}
