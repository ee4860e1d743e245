/*
 * Wraps a Retrofit call so that enqueue callers always receive onResponse: transport failures,
 * null bodies and exceptions thrown by the callback become successful responses carrying an
 * AIResponse made by toResponse. Synchronous execute and the other Call methods delegate directly
 * to the wrapped call.
 */
package retrofit.adapter

import com.ellerix.common.net.AIResponse
import java.io.IOException
import net.toResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AIResponseCall internal constructor(private val proxy: Call<AIResponse<*>>, ) : Call<AIResponse<*>> {

  // 确保AIResponse.body()不为空
  private fun ensureBody(
    response: Response<AIResponse<*>>,
    call: Call<AIResponse<*>>,
  ): Response<AIResponse<*>> = if (response.body() == null) Response.success(IOException("url=" + call.request().url + " responseBody is null").toResponse()) else response

  override fun cancel() = proxy.cancel()
  override fun enqueue(callback: Callback<AIResponse<*>>) {
    proxy.enqueue(object: Callback<AIResponse<*>> {
      override fun onFailure(call: Call<AIResponse<*>>, t: Throwable) {
        callback.onResponse(this@AIResponseCall, Response.success(t.toResponse()))
      }

      override fun onResponse(call: Call<AIResponse<*>>, response: Response<AIResponse<*>>) {
        try {
          callback.onResponse(this@AIResponseCall, ensureBody(response, call))
        } catch (e: Exception) {
          callback.onResponse(this@AIResponseCall, Response.success(e.toResponse()))
        }
      }
    })
  }

  override fun isCanceled(): Boolean = proxy.isCanceled
  override fun request(): Request = proxy.request()
  override fun execute(): Response<AIResponse<*>> = proxy.execute()
  override fun isExecuted(): Boolean = proxy.isExecuted
  override fun timeout(): Timeout = proxy.timeout()

  /**
   * The wrapper is rebuilt around the cloned delegate so the copy keeps the same conversion.
   */
  override fun clone(): Call<AIResponse<*>> = AIResponseCall(proxy.clone())

}
