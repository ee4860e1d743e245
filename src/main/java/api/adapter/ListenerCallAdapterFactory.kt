/*
 * Decorates an existing adapter factory. Whatever adapter it picks for a return type is wrapped in
 * a ListenerCallAdapter; when it declines with null, this factory declines too, so Retrofit keeps
 * searching.
 */
package api.adapter

import app.listener.RequestListener
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ListenerCallAdapterFactory(
    private val origin: CallAdapter.Factory,
    listener: RequestListener
) : CallAdapter.Factory() {

    private val listener: RequestListener = listener

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        return origin.get(returnType, annotations, retrofit)?.let {
            ListenerCallAdapter(
                it as CallAdapter<Any, Any>,
                listener
            )
        }
    }
}
