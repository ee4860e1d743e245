/*
 * Builds one shared HTTP API client lazily, under a lock, on the first getClient call, and returns
 * that same instance on every later call.
 */
package app.web

import retrofit.RetrofitClient
import retrofit.adapter.AIResponseCallAdapterFactory
import retrofit.adapter.PlainResponseCallAdapterFactory
import app.adapter.ResponseConverterFactory

object ApiClientHolder {
    val clientLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitClient.Builder()
            .apply {
                validateEagerly = false
                baseUrl("https://apis.service.example/")
                addCallAdapterFactory(AIResponseCallAdapterFactory())
                addCallAdapterFactory(PlainResponseCallAdapterFactory())
                addConverterFactory(ResponseConverterFactory())
                // Passes the OkHttp builder configuration function that adds the interceptors and
                // timeouts.
                setClientConfigurer(HttpClientFactory.instance)
            }
            .build()
            .also {
                // Registers the auth failure listener on the built client so that its responses
                // are checked for rejected logins.
                val listener = AuthFailureListener()
                if (!it.listeners.contains(listener)) {
                    it.listeners.add(listener)
                }
            }
    }

    fun getClient(): RetrofitClient {
        return clientLazy.value
    }
}
