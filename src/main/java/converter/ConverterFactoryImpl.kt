/*
 * Retrofit converter factory that turns non-scalar request and response bodies into JSON and back
 * with fastjson. For scalar types it returns null, so Retrofit asks the next factory.
 */
package converter

import com.alibaba.fastjson.JSON
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * JSON bodies with fastjson. Strings and primitives are left to ScalarConverterFactory, which
 * RetrofitClient places after this one.
 */
class ConverterFactoryImpl : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (ScalarConverterFactory.isScalar(type)) return null
        // parseObject gets the full reflected type, so generic bodies such as List<SKUBean> keep
        // their element type. use closes the body after reading it.
        return Converter<ResponseBody, Any?> { body ->
            body.use { JSON.parseObject<Any?>(it.string(), type) }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (ScalarConverterFactory.isScalar(type)) return null
        // The value is serialized to JSON text and sent with the UTF-8 JSON media type below.
        return Converter<Any?, RequestBody> { value ->
            JSON.toJSONString(value).toRequestBody(JSON_TYPE)
        }
    }

    companion object {
        private val JSON_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
