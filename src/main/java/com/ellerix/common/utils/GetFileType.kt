/*
 * Classifies a media file by probing its streams and reading each stream's codec_type string,
 * checking for video before audio.
 */
package com.ellerix.common.utils

import android.util.Log
import com.ellerix.common.utils.LogEnable
import probe.MediaProbe

// Returns 2 if any stream is video, 1 if any stream is audio, 0 otherwise
suspend fun getFileType(filePath: String): Int {
    if (LogEnable) Log.d("jdoe", "[FFMPEG] getFileType   filePath=${filePath}  ")
    val jsonResult = MediaProbe.probe(filePath)
    if (LogEnable) Log.d("jdoe", "getFileType=${jsonResult.json}")
    return if (jsonResult.streams.any { 
        // A stream with no node or no codec_type key yields null, which never equals "video" or
        // "audio".
        it.node?.let { node -> if (node.has("codec_type")) node.getString("codec_type") else null } == "video"
    }) 2
    else if (jsonResult.streams.any { 
        it.node?.let { node -> if (node.has("codec_type")) node.getString("codec_type") else null } == "audio"
    }) 1
    else 0
}
