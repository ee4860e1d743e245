/*
 * Builds a Retrofit instance over an OkHttpClient put together from Builder settings, and caches
 * the service proxies made from it. build() adds the default converters and, when none was given,
 * a default ApiCallAdapterFactory. init then builds the client and wraps every call adapter
 * factory in a ListenerCallAdapterFactory. The wrapped factories report to listener, which passes
 * each response to whatever is registered through addRequestListener at that moment.
 */
package retrofit

import api.adapter.ApiCallAdapterFactory
import api.adapter.ListenerCallAdapterFactory
import converter.ConverterFactoryImpl
import converter.ScalarConverterFactory
import app.listener.RequestListener
import app.network.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.Collections

class RetrofitClient(
    builder: Builder,
    callAdapterFactories: List<CallAdapter.Factory>,
    converterFactories: List<Converter.Factory>
) {

    val callAdapterFactories: List<CallAdapter.Factory> = callAdapterFactories
    val converterFactories: List<Converter.Factory> = converterFactories
    /**
     * The list is read on every response, so listeners added after construction still receive
     * later responses.
     */
    val listeners = arrayListOf<RequestListener>()
    val listener = object : RequestListener {
        override fun <Data> onResponse(request: Request, data: Data) {
            listeners.forEach {
                it.onResponse(request, data)
            }
        }

    }
    val validateEagerly = builder.validateEagerly
    val baseUrl = builder.baseUrl
    val clientConfigurer = builder.clientConfigurer
    /**
     * This is a read-only view of the builder's list; only init reads it, so the client's
     * interceptors are fixed once construction ends.
     */
    val interceptors = Collections.unmodifiableList(builder.interceptors)
    val client: OkHttpClient
    /**
     * Proxies are keyed by service interface class, so each interface gets one proxy per client.
     */
    val services = HashMap<Class<*>, Any>()
    val retrofit: Retrofit

    fun addRequestListener(listener: RequestListener) {
        listeners.add(listener)
    }

    /**
     * The service proxy for T, made once per client and kept in services.
     */
    inline fun <reified T> create(): T =
        services.getOrPut(T::class.java) { retrofit.create(T::class.java) as Any } as T


    /**
     * Every setter returns the builder itself, so calls can be chained before build().
     */
    class Builder {
        var validateEagerly = false
        var baseUrl = ""
        var clientConfigurer: OkHttpClient.Builder.() -> Unit = {}
        val interceptors = arrayListOf<Interceptor>()
        val callAdapterFactories = arrayListOf<CallAdapter.Factory>()
        val converterFactories = arrayListOf<Converter.Factory>()

        fun baseUrl(url: String) = apply { baseUrl = url }

        /**
         * In this code validateEagerly only decides whether LoggingInterceptor is added; it is not
         * passed to Retrofit.
         */
        fun debug(enable: Boolean) = apply { validateEagerly = enable }

        fun setClientConfigurer(configurer: OkHttpClient.Builder.() -> Unit) = apply { clientConfigurer = configurer }

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors.add(interceptor) }

        fun addCallAdapterFactory(factory: CallAdapter.Factory) = apply { callAdapterFactories.add(factory) }

        fun addConverterFactory(factory: Converter.Factory) = apply { converterFactories.add(factory) }

        fun build(): RetrofitClient {
            val callAdapterFactories = ArrayList<CallAdapter.Factory>()
            with(callAdapterFactories) {
                addAll(this@Builder.callAdapterFactories)
                // The default is added only when no ApiCallAdapterFactory was supplied. With an
                // empty builder the list is just DEFAULT; with one supplied, the list stays as
                // given.
                if (filterIsInstance<ApiCallAdapterFactory>().isEmpty()) {
                    add(ApiCallAdapterFactory.DEFAULT)
                }
            }
            val converterFactories = ArrayList<Converter.Factory>()
            with(converterFactories) {
                addAll(this@Builder.converterFactories)
                // Retrofit uses the first converter factory that returns a converter, so the
                // builder's factories are consulted before these two fallbacks.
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
        // The configurer runs first, so interceptors it adds come before the builder's own,
        // followed by BackendSetting and then, in debug, logging.
        clientConfigurer(clientBuilder)
        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }
        clientBuilder.addInterceptor(app.web.BackendSetting)
        if (validateEagerly) {
            clientBuilder.addInterceptor(LoggingInterceptor())
        }
        client = clientBuilder.build()
        // Wrapping every factory makes every call adapter report its responses through listener.
        val callAdapterFactories = callAdapterFactories.map {
            ListenerCallAdapterFactory(it, listener)
        }.toMutableList<CallAdapter.Factory>()
        // A plain builder only serves to obtain the default call adapter factories
        val okretrofitBuilder = Retrofit.Builder()
        okretrofitBuilder.baseUrl(baseUrl)
        okretrofitBuilder.client(client)
        val okretrofit = okretrofitBuilder.build()
        // The platform defaults go after the given factories, so the given ones are consulted
        // first.
        callAdapterFactories.addAll(okretrofit.callAdapterFactories().map {
            ListenerCallAdapterFactory(it, listener)
        }.toList())
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(baseUrl)
        retrofitBuilder.client(client)
        for (factory in callAdapterFactories) {
            retrofitBuilder.addCallAdapterFactory(factory)
        }
        // This is the constructor's list: the builder's converters followed by the two defaults,
        // in that order.
        for (factory in converterFactories) {
            retrofitBuilder.addConverterFactory(factory)
        }
        retrofit = retrofitBuilder.build()
    }
}
