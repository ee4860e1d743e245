package app.listener

import okhttp3.Request

/**
 * Told of every answer a client's calls get: the request and the converted body (null when the
 * call had none).
 */
interface RequestListener {
    fun <Data> onResponse(request: Request, data: Data)
}
