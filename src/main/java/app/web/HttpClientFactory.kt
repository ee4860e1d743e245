/*
 * Configures the OkHttp builder for the API client: debug-only logging, an auth header interceptor
 * and long timeouts.
 */
package app.web

import app.network.AuthHeaderInterceptor
import app.network.LoggingInterceptor
import java.util.concurrent.TimeUnit
import app.route.AppBuildConfig
import okhttp3.OkHttpClient

class HttpClientFactory : (OkHttpClient.Builder) -> Unit {

    companion object {
        val instance: HttpClientFactory = HttpClientFactory()
    }

    override fun invoke(builder: OkHttpClient.Builder) {
        if (AppBuildConfig.IS_DEBUG) {
            builder.addInterceptor(LoggingInterceptor())
        }
        builder.addInterceptor(AuthHeaderInterceptor())

        // The call timeout spans the whole call, while the connect, read and write limits each
        // apply to a single operation.
        builder.callTimeout(3, TimeUnit.MINUTES)
        builder.connectTimeout(3, TimeUnit.MINUTES)
        builder.readTimeout(15, TimeUnit.MINUTES)
        builder.writeTimeout(8, TimeUnit.MINUTES)
    }
}
