/*
 * Decides which service methods get the API adapter. Only a return type of Call<API<T>> qualifies,
 * with both levels parameterized; everything else returns null so Retrofit tries the next factory.
 * DEFAULT supplies a mapper that turns failures into API values with fixed codes.
 */
package api.adapter

import com.mfccgroup.android.httpclient.adapter.API
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ApiCallAdapterFactory(private val scope: ErrorMapper) :
    CallAdapter.Factory() {

    override fun get(
        returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // 处理Call<Foo>返回的类型
        val call = getRawType(returnType)
        if (call != Call::class.java) return null
        if (returnType !is ParameterizedType) return null

        // 定义Call返回了一个Foo<T>
        // Foo<Bar> Call -> [Type=Call [Type=Foo<T>]
        val returnObj = getParameterUpperBound(0, returnType)

        // 处理Foo<T>
        val foo = getRawType(returnObj)
        // Example: Call<API<User>> passes both checks, while Call<User> or a raw Call<API> returns
        // null.
        if (foo != API::class.java) return null
        if (returnObj !is ParameterizedType) return null

        return ApiCallAdapter(returnObj, scope)
    }
    
    companion object {
        val DEFAULT = ApiCallAdapterFactory(
            object : ErrorMapper {
                override fun toApi(err: Throwable): API<Any> {
                    // An HttpErrorException, which comes from a null body, maps to code -291. Any
                    // other throwable maps to -4660. Both results keep the original error.
                    return if (err as? HttpErrorException != null) {
                        API<Any>(-291, null).apply { originThrowable = err }
                    } else {
                        API<Any>(-4660, null).apply { originThrowable = err }
                    }
                }
            }
        )
    }
}
