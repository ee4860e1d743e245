package api.adapter

import com.mfccgroup.android.httpclient.adapter.API

/**
 * Must return a value for any throwable, since the delegate passes it on as a successful response.
 */
interface ErrorMapper {

    /**
     * 将返回 null 的请求与将 2xx 以外状态码的错误统一转换给接口层
     *
     */
    fun toApi(throwable: Throwable): API<*>
}
