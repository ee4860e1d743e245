/*
 * Holds a readable description of a response that had no body, built once at construction from the
 * request URL, status code, status message and error body.
 */
package api.adapter

import com.mfccgroup.android.httpclient.adapter.API
import retrofit2.Call
import retrofit2.Response

internal class HttpErrorException(
    call: Call<API<*>>, response: Response<API<*>>
) : Exception() {
    override val message: String = run {
        val message = "request: ${call.request().url}"
        val code = response.raw().code
        val errorMsg = response.errorBody()?.string() ?: ""
        "$message; response: $code, ${response.raw().message}; error = $errorMsg"
    }
}
