/*
 * Wraps a call so that each successful asynchronous response is first shown to a RequestListener,
 * together with the original request, and then handed to the real callback. Failures and
 * synchronous execute skip the listener. Cancel, clone and the other methods forward to the
 * wrapped call.
 */
package api.adapter

import app.listener.RequestListener
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListenerCall(
    private val delegate: Call<Any>,
    private val listener: RequestListener
) : Call<Any> {

    override fun cancel() = delegate.cancel()

    override fun clone(): Call<Any> = ListenerCall(delegate.clone(), listener)

    override fun enqueue(callback: Callback<Any>) {
        delegate.enqueue(ListenerCallback(callback, listener, this))
    }

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun execute(): Response<Any> = delegate.execute()

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun timeout(): Timeout = delegate.timeout()

    class ListenerCallback(
        private val callback: Callback<Any>,
        private val listener: RequestListener,
        private val listenerCall: ListenerCall
    ) : Callback<Any> {

        override fun onFailure(call: Call<Any>, t: Throwable) = callback.onFailure(call, t)

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // Any exception from the listener is swallowed, so it cannot stop the callback from
            // getting the response; the body passed may be null.
            runCatching {
                listener.onResponse(listenerCall.request(), response.body())
            }
            callback.onResponse(call, response)
        }
    }
}
