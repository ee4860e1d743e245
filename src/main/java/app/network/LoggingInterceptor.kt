/*
 * Reads request and response bodies as text without changing what the caller receives. A request
 * body is copied by writing it into a fresh buffer. After the call proceeds, the response source
 * is fully buffered, decompressed into a separate buffer when gzip-encoded, and decoded from a
 * clone, so the body is still readable downstream. Every decoded string is discarded.
 */
package app.network

import java.io.EOFException
import java.nio.charset.StandardCharsets

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody

import okio.Buffer
import okio.GzipSource

/**
 * Reads request and response bodies the way a logging interceptor does; nothing is written out.
 */
class LoggingInterceptor : Interceptor {

    @JvmField
    val contentTypePrefixes = listOf("application/", "test/")

    companion object {
        @JvmStatic
        fun isPrintable(buffer: Buffer): Boolean {
            return try {
                // copyTo leaves the source buffer unconsumed, so checking never drains the body.
                val tmp = Buffer().also { buffer.copyTo(it, 0, buffer.size.coerceAtMost(64)) }
                repeat(16) {
                    if (tmp.exhausted()) return true
                    val code = tmp.readUtf8CodePoint()
                    if (Character.isISOControl(code) && !Character.isWhitespace(code)) return false
                }
                true
            } catch (e: EOFException) {
                false
            }
        }
    }

    /**
     * A missing header counts as known. For example, "br" returns true, while "gzip" or "identity"
     * return false.
     */
    fun hasUnknownEncoding(headers: Headers): Boolean =
        headers["Content-Encoding"]?.let { it != "identity" && it != "gzip" } ?: false

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body

        // Request body: only bodies that can be read more than once are copied
        when {
            requestBody == null -> {}

            hasUnknownEncoding(request.headers) -> {}

            // Duplex and one-shot bodies cannot be written twice, so copying one here would
            // consume what the network needs.
            requestBody.isDuplex() -> {}

            requestBody.isOneShot() -> {}

            else -> {
                val buf = Buffer()
                requestBody.writeTo(buf)
                val charset = requestBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                if (isPrintable(buf)) {
                    buf.readString(charset)
                }
            }
        }

        val response = chain.proceed(request)

        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()
        val responseHeaders = response.headers

        // Only plain-text bodies of known encoding up to 1 MB are read
        if (!response.promisesBody()) {
            return response
        }
        if (hasUnknownEncoding(response.headers)) {
            return response
        }
        if(responseHeaders["Content-Type"] == "application/octet-stream"
            || responseHeaders["Content-Type"] == "application/vnd.android.package-archive"
        ) return response

        // An unknown length is -1, so such bodies pass this check and are read in full.
        if(responseBody.contentLength() > 1024*1024) return response  //1M

        // Buffers the whole body; source.buffer is the live buffer the caller later reads from.
        val source = responseBody.source().also { it.request(Long.MAX_VALUE) }
        var buffer = source.buffer

        if ("gzip" == responseHeaders["Content-Encoding"]) {
            // Decompresses a clone so the compressed bytes stay in the source buffer.
            GzipSource(buffer.clone()).use { gz ->
                buffer = Buffer().apply { writeAll(gz) }
            }
        }

        val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        if (!isPrintable(buffer)) {
            return response
        }

        if (contentLength != 0L) {
            // Reads a clone so the body is not drained. This runs for an unknown length (-1) too.
            buffer.clone().readString(charset)
        }

        return response
    }
}
