// Stand-in for com.mfccgroup.android.httpclient.adapter.API<T>, the result type of the
// membership HTTP client library (not served by any registry). It carries the server's code,
// message and data; the client maps transport failures to its own negative codes (-291 HTTP,
// -4660 other) through api.adapter.ApiCallAdapterFactory.
package com.mfccgroup.android.httpclient.adapter

import com.alibaba.fastjson.annotation.JSONField

class API<T>(
    @JSONField(name = "code") val code: Int,
    @JSONField(name = "data") val data: T?
) {
    @JSONField(name = "msg")
    var msg: String? = null

    /** The failure a client-side code was made from; null for server answers. */
    @JSONField(serialize = false, deserialize = false)
    var originThrowable: Throwable? = null

    val isSuccess: Boolean
        @JSONField(serialize = false)
        get() = code == SUCCESS

    val dataOrNull: T?
        @JSONField(serialize = false)
        get() = if (isSuccess) data else null

    /** Runs block with the data when the server answered with the success code. */
    @Suppress("UNCHECKED_CAST")
    inline fun ifSuccess(block: API<T>.(T) -> Unit): API<T> {
        if (isSuccess) block(data as T)
        return this
    }

    /** Runs block with the message ("" when none) on any other code. */
    inline fun ifError(block: API<T>.(String) -> Unit): API<T> {
        if (!isSuccess) block(msg ?: "")
        return this
    }

    override fun toString(): String = "API(code=$code, msg=$msg, data=$data)"

    companion object {
        const val SUCCESS = 200
    }
}
