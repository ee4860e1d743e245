package app.web

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points every HTTP client of the app at one other server, such as the backend
 * stand-in on this machine: the system property `magicmic.backend` (for example
 * `http://127.0.0.1:8089`). The original host becomes the first path segment, so one server can
 * answer for every host. Unset, the code's own hosts stay.
 */
object BackendSetting : Interceptor {
    const val PROPERTY = "magicmic.backend"

    fun redirect(url: HttpUrl): HttpUrl {
        val base = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrl() ?: return url
        if (url.host == base.host && url.port == base.port) return url
        return base.newBuilder()
            .encodedPath("/" + url.host + url.encodedPath)
            .encodedQuery(url.encodedQuery)
            .build()
    }

    fun url(original: String): String = redirect(original.toHttpUrl()).toString()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request.newBuilder().url(redirect(request.url)).build())
    }
}
