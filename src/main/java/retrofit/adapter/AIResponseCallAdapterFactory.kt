/*
 * Makes Retrofit return an AIResponseCall for service methods declared as Call<AIResponse<...>>,
 * with that AIResponse type handed to the converter. Any other return type yields null so that
 * Retrofit tries the next factory.
 */
package retrofit.adapter

import com.ellerix.common.net.AIResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class AIResponseCallAdapterFactory : CallAdapter.Factory() {
  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    // A bare Call with no type argument is not a ParameterizedType and falls through to null.
    if (getRawType(returnType) == Call::class.java && returnType is ParameterizedType) {
      val call = getParameterUpperBound(0, returnType)
      if (getRawType(call) == AIResponse::class.java) {
        return object : CallAdapter<AIResponse<*>, AIResponseCall> {
          override fun responseType(): Type = call
          override fun adapt(call: Call<AIResponse<*>>): AIResponseCall = AIResponseCall(call)
        }
      }
    }
    return null
  }
}
