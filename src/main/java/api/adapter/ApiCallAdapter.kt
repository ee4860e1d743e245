/*
 * Adapts Retrofit calls whose declared result is API<T>, reporting that API type to Retrofit and
 * wrapping each call so errors reach the ErrorMapper.
 */
package api.adapter

import com.mfccgroup.android.httpclient.adapter.API
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * 将返回值 Call 委托给接口层
 *
 */
internal class ApiCallAdapter(
    // API<T> 类型
    private val apiType: Type, val scope: ErrorMapper
) : CallAdapter<API<*>, Call<API<*>>> {

    override fun adapt(call: Call<API<*>>): Call<API<*>> = ApiCallDelegate(call, scope)

    override fun responseType(): Type = apiType
}
