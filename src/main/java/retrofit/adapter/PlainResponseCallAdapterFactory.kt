/*
 * Makes Retrofit return a PlainResponseCall for service methods declared as Call<ResponseBody>,
 * using ResponseBody itself as the response type.
 */
package retrofit.adapter

import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class PlainResponseCallAdapterFactory : CallAdapter.Factory() {
  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    // A bare Call with no type argument is not a ParameterizedType and falls through to null.
    if (getRawType(returnType) == Call::class.java && returnType is ParameterizedType) {
      // getParameterUpperBound resolves a wildcard such as Call<out ResponseBody> to ResponseBody,
      // so that form matches as well.
      val call = getParameterUpperBound(0, returnType)
      // Matches ResponseBody exactly; any other Call type returns null so another factory can adapt it.
      if (getRawType(call) == ResponseBody::class.java) {
        return object : CallAdapter<ResponseBody, PlainResponseCall> {
          override fun responseType(): Type = call
          override fun adapt(call: Call<ResponseBody>): PlainResponseCall = PlainResponseCall(call)
        }
      }
    }
    return null
  }
}
