/*
 * Lets another adapter do the real adapting, but first wraps the raw call in a ListenerCall so
 * listener notification works under any result type.
 */
package api.adapter

import app.listener.RequestListener
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ListenerCallAdapter(
    private val delegate: CallAdapter<Any, Any>,
    private val listener: RequestListener
) : CallAdapter<Any, Any> {

    override fun responseType(): Type = delegate.responseType()

    override fun adapt(call: Call<Any>): Any = delegate.adapt(
        ListenerCall(call, listener)
    )
}
