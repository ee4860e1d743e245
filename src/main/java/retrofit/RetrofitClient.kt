package retrofit

import api.adapter.ApiCallAdapterFactory
import api.adapter.ListenerCallAdapterFactory
import androidx.fragment.app.q0_2
import converter.ConverterFactoryImpl
import converter.ScalarConverterFactory
import ka.a0_2
import ka.c_2
import ka.f_2
import logging.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import request.RequestListener
import java.util.Collections
import java.util.Objects

class RetrofitClient(
    builder: Builder,
    callAdapterFactories: List<c_2.a_2>,
    converterFactories: List<f_2.a_2>
) {

    val callAdapterFactories: List<c_2.a_2> = callAdapterFactories
    val converterFactories: List<f_2.a_2> = converterFactories
    val listeners = arrayListOf<RequestListener>()
    val listener = object : RequestListener {
        override fun <Data> onRequest(request: Request, data: Data) {
            listeners.forEach {
                it.onRequest(request, data)
            }
        }

    }
    val validateEagerly = builder.validateEagerly
    val baseUrl = builder.baseUrl
    val clientConfigurer = builder.clientConfigurer
    val interceptors = Collections.unmodifiableList(builder.interceptors)
    val client: OkHttpClient
    val serviceMethodCache = HashMap<Class<*>, Any>()
    val retrofit: a0_2


    class Builder {
        var validateEagerly = false
        var baseUrl = ""
        var clientConfigurer: OkHttpClient.Builder.() -> Unit = {}
        val interceptors = arrayListOf<Interceptor>()
        val callAdapterFactories = arrayListOf<c_2.a_2>()
        val converterFactories = arrayListOf<f_2.a_2>()

        fun build(): RetrofitClient {
            val callAdapterFactories = ArrayList<c_2.a_2>()
            with(callAdapterFactories) {
                addAll(this@Builder.callAdapterFactories)
                // ApiCallAdapterFactory.DEFAULT is appended only when the caller supplied no
                // ApiCallAdapterFactory, so a caller's own one is never joined by the default.
                if (filterIsInstance<ApiCallAdapterFactory>().isEmpty()) {
                    add(ApiCallAdapterFactory.DEFAULT)
                }
            }
            val converterFactories = ArrayList<f_2.a_2>()
            with(converterFactories) {
                addAll(this@Builder.converterFactories)
                // The built-in converters are appended after the caller's, so caller converters
                // always come first.
                add(ConverterFactoryImpl())
                add(ScalarConverterFactory())
            }
            return RetrofitClient(this,
                Collections.unmodifiableList(callAdapterFactories),
                Collections.unmodifiableList(converterFactories)
            )
        }

    }

    init {
        val clientBuilder = OkHttpClient.Builder()
        // clientConfigurer runs before builder.interceptors are added, so any interceptor it adds
        // comes ahead of them.
        clientConfigurer(clientBuilder)
        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }
        // With validateEagerly set, a body-level logging interceptor is added last, after every
        // other interceptor.
        if (validateEagerly) {
            val loggingInterceptor = LoggingInterceptor(q0_2())
            loggingInterceptor.level = LoggingInterceptor.LogLevel.BODY
            clientBuilder.addInterceptor(loggingInterceptor)
        }
        client = clientBuilder.build()
        // Every call adapter factory is wrapped with listener, which forwards to whatever is in
        // listeners when a request happens. Listeners added after construction are therefore still
        // notified.
        val callAdapterFactories = callAdapterFactories.map {
            ListenerCallAdapterFactory(it, listener)
        }.toMutableList<c_2.a_2>()
        // A plain builder only serves to obtain the default call adapter factories
        val okretrofitBuilder = a0_2.b_2()
        okretrofitBuilder.a(baseUrl)
        Objects.requireNonNull(client, "client == null")
        okretrofitBuilder.b = client
        val okretrofit = okretrofitBuilder.b()
        // The default factories go after the caller's factories and are wrapped the same way.
        callAdapterFactories.addAll(okretrofit.e.map {
            ListenerCallAdapterFactory(it, listener)
        }.toList())
        // A second builder is needed so the final instance gets the combined factory list. The
        // first instance is used only to read its defaults.
        val retrofitBuilder = a0_2.b_2()
        retrofitBuilder.a(baseUrl)
        Objects.requireNonNull(client, "client == null")
        retrofitBuilder.b = client
        for (factory in callAdapterFactories) {
            Objects.requireNonNull(factory, "factory == null")
            retrofitBuilder.e.add(factory)
        }
        for (factory in converterFactories) {
            Objects.requireNonNull(factory, "factory == null")
            retrofitBuilder.d.add(factory)
        }
        retrofit = retrofitBuilder.b()
    }
}
