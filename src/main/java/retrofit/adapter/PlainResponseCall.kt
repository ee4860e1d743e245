/*
 * Wraps a Retrofit ResponseBody call so that enqueue callers only ever receive onResponse: a
 * transport failure, a missing body or an exception from the callback becomes a successful
 * response whose body is null. Callers therefore have to treat a null body as the error case.
 * Synchronous execute and the remaining Call methods delegate directly to the wrapped call.
 */
package retrofit.adapter

import okhttp3.ResponseBody
import java.io.IOException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlainResponseCall internal constructor(private val proxy: Call<ResponseBody>) : Call<ResponseBody> {

  // body为空时返回body为null的成功响应
  private fun ensureBody(
    response: Response<ResponseBody>,
    call: Call<ResponseBody>,
  ): Response<ResponseBody> = if (response.body() == null) {
    IOException("url=" + call.request().url + " responseBody is null")
    Response.success(null)
  } else response

  override fun cancel() = proxy.cancel()
  override fun enqueue(callback: Callback<ResponseBody>) {
    proxy.enqueue(object: Callback<ResponseBody> {
      override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        callback.onResponse(this@PlainResponseCall, Response.success(null))
      }

      override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
          callback.onResponse(this@PlainResponseCall, ensureBody(response, call))
        } catch (e: Exception) {
          // A throwing callback is invoked again with a null body, so one request can produce two
          // responses.
          callback.onResponse(this@PlainResponseCall, Response.success(null))
        }
      }
    })
  }

  override fun isCanceled(): Boolean = proxy.isCanceled
  override fun request(): Request = proxy.request()
  override fun execute(): Response<ResponseBody> = proxy.execute()
  override fun isExecuted(): Boolean = proxy.isExecuted
  override fun timeout(): Timeout = proxy.timeout()

  /**
   * The wrapper is rebuilt around the cloned delegate so the copy keeps the same null-body
   * handling.
   */
  override fun clone(): Call<ResponseBody> = PlainResponseCall(proxy.clone())

}
