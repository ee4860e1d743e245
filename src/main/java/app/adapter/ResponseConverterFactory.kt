package app.adapter

import com.alibaba.fastjson.JSON
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads every response body as JSON into the call's declared type with fastjson.
 */
class ResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { responseBody ->
        // The whole body is read into a string and then parsed into the declared type.
        JSON.parseObject<Any?>(responseBody.string(), type)
    }
}
