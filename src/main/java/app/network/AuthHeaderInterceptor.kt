/*
 * Adds fixed client headers, plus a bearer Authorization header when a token exists, to requests
 * whose host matches the URL list; other requests pass through unchanged.
 */
package app.network

import com.ellerix.common.utils.UserManager

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val urls = listOf("https://tts-api.example")
        // Matches when the listed URL string contains the request host as a substring.
        return urls.find { it.contains(original.url.host) }?.let {
            val request = original.newBuilder().apply {
                addHeader("Platform", "Android")
                addHeader("Product-ID", "YOUR_PRODUCT_ID")
                addHeader("Version", "Android v2.9.0")

                // Blocks the OkHttp thread until the suspending token lookup finishes; a null
                // token omits the header.
                runBlocking { UserManager.token() }
                    ?.let {token -> addHeader("Authorization", "Bearer $token") }
            }.build()
            return chain.proceed(request)
        }?:chain.proceed(chain.request())
    }
}
