/*
 * Wraps a Retrofit call so that asynchronous results always arrive through onResponse. Transport
 * failures and responses with a null body are turned by the ErrorMapper into an API value inside a
 * successful Response. Every other Call method forwards to the wrapped call, and clones keep the
 * same mapper.
 */
package api.adapter

import com.mfccgroup.android.httpclient.adapter.API
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ApiCallDelegate(private val proxy: Call<API<*>>, val scope: ErrorMapper) :
    Call<API<*>> {

    class ApiCallbackDelegate(
        private val callback: Callback<API<*>>, private val delegate: ApiCallDelegate
    ) : Callback<API<*>> {
        override fun onFailure(call: Call<API<*>>, t: Throwable) {
            val result: API<*> = delegate.scope.toApi(t)
            // The delegate, not the raw call, is passed back so the caller sees the same object it
            // enqueued.
            callback.onResponse(delegate, Response.success(result))
        }

        override fun onResponse(call: Call<API<*>>, response: Response<API<*>>) {
            with(delegate) {
                try {
                    // Retrofit leaves the body null for non-2xx responses and for 204/205; those
                    // become an HttpErrorException and are mapped below.
                    if (response.body() == null) {
                        throw (HttpErrorException(call, response))
                    }
                    callback.onResponse(this, response)
                } catch (exception: Exception) {
                    val result: API<*> = scope.toApi(exception)
                    callback.onResponse(this, Response.success(result))
                }
            }
        }
    }

    override fun cancel() = proxy.cancel()

    override fun enqueue(callback: Callback<API<*>>) = proxy.enqueue(
        ApiCallbackDelegate(
            callback, this
        )
    )

    override fun isCanceled(): Boolean = proxy.isCanceled

    override fun request(): Request = proxy.request()

    /**
     * Synchronous execution skips the mapping and returns the wrapped call's response unchanged.
     */
    override fun execute(): Response<API<*>> = proxy.execute()

    override fun isExecuted(): Boolean = proxy.isExecuted

    override fun timeout(): Timeout = proxy.timeout()

    override fun clone(): Call<API<*>> = ApiCallDelegate(proxy.clone(), scope)
}
