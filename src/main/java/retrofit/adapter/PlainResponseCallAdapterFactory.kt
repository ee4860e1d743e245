package retrofit.adapter

import ia.c_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class PlainResponseCallAdapterFactory : CallAdapter.Factory() {
  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    if (getRawType(returnType) == Call::class.java && returnType is ParameterizedType) {
      val call = getParameterUpperBound(0, returnType)
      // Matches c_2 exactly; any other Call type returns null so another factory can adapt it.
      if (getRawType(call) == c_2::class.java) {
        return object : CallAdapter<c_2, PlainResponseCall> {
          override fun responseType(): Type = call
          override fun adapt(call: Call<c_2>): PlainResponseCall = PlainResponseCall(call)
        }
      }
    }
    return null
  }
}
