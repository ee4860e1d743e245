/*
 * Converts String and the Boolean, Integer, Long, Double and Float types, boxed or primitive,
 * between HTTP bodies and plain text. Any other type returns null, so Retrofit tries another
 * factory. The companion's isScalar lets the JSON factory step aside for the same set of types.
 */
package converter

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Plain-text bodies: String and the boxed primitives, read from and written as text.
 */
class ScalarConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val parse: ((String) -> Any)? = when (type) {
            String::class.java -> { text -> text }
            // Non-string values are trimmed first, so a trailing newline does not break parsing.
            // toBoolean is true only for "true" in any letter case, so a body of "1" reads as
            // false.
            java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> { text -> text.trim().toBoolean() }
            // Text that is not a number makes toInt throw NumberFormatException from the
            // converter.
            java.lang.Integer::class.java, Integer.TYPE -> { text -> text.trim().toInt() }
            java.lang.Long::class.java, java.lang.Long.TYPE -> { text -> text.trim().toLong() }
            java.lang.Double::class.java, java.lang.Double.TYPE -> { text -> text.trim().toDouble() }
            java.lang.Float::class.java, java.lang.Float.TYPE -> { text -> text.trim().toFloat() }
            else -> null
        }
        return parse?.let { p -> Converter<ResponseBody, Any> { body -> body.use { p(it.string()) } } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (!isScalar(type)) return null
        // toString gives the text form, so the value 42 is sent as the body 42.
        return Converter<Any, RequestBody> { value -> value.toString().toRequestBody(TEXT_TYPE) }
    }

    companion object {
        private val TEXT_TYPE = "text/plain; charset=UTF-8".toMediaType()

        /**
         * This set must list the same types as the when in responseBodyConverter, since isScalar
         * decides the request side here and in ConverterFactoryImpl.
         */
        private val scalarTypes: Set<Type> = setOf(
            String::class.java,
            java.lang.Boolean::class.java, java.lang.Boolean.TYPE,
            java.lang.Integer::class.java, Integer.TYPE,
            java.lang.Long::class.java, java.lang.Long.TYPE,
            java.lang.Double::class.java, java.lang.Double.TYPE,
            java.lang.Float::class.java, java.lang.Float.TYPE
        )

        fun isScalar(type: Type): Boolean = type in scalarTypes
    }
}
