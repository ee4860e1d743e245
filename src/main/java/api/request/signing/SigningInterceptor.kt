/*
 * Signs and rewrites outgoing OkHttp requests by URL prefix, then passes them on. The prefix
 * checks run in sequence on the current request, so an account request moved to another host is
 * matched against the later prefixes by its new URL. Account requests get token, timestamp and a
 * SHA-1 sign in the query (GET) or form (other methods); CBS forms and PDM GET queries get a sign
 * over their sorted parameters; order-API requests get a fixed User-Agent.
 */
package api.request.signing

import app.common.CbsSortComparator
import app.common.PdmSortComparator
import app.common.StringOrderFunction
import app.common.StringOrderFunctionTwo
import app.common.XorCodec
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.security.MessageDigest

internal class SigningInterceptor(
    private val token: () -> String,
    private val replaceAccountUrl: () -> HttpUrl
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if(request.url.toString().startsWith("https://account.example")){
            val replaceAccountUrl = this.replaceAccountUrl()
            // Only host and port come from replaceAccountUrl; scheme, path and query stay, and
            // when both already match the URL is rebuilt unchanged.
            val urlBuilder = if(replaceAccountUrl.host != request.url.host || replaceAccountUrl.port != request.url.port){
                request.url.newBuilder().apply {
                    this.host(replaceAccountUrl.host)
                    this.port(replaceAccountUrl.port)
                }
            }else{
                request.url.newBuilder()
            }
            val token = this.token()
            // One timestamp feeds both the sent parameter and the sign, so the two always agree.
            val timestamp = System.currentTimeMillis()
            if(request.method == "GET"){
                // Sign is the uppercased hex of SHA-1 over token, decimal milliseconds and a fixed
                // suffix in UTF-8; token abc at 1000 hashes abc1000 plus the suffix. The token is
                // added already encoded, as given.
                val newUrl = urlBuilder
                    .addEncodedQueryParameter("token",token)
                    .addEncodedQueryParameter("timestamp",timestamp.toString())
                    .addEncodedQueryParameter("sign",XorCodec.toHex(MessageDigest.getInstance("SHA-1").digest(("${token}${timestamp}YOUR_MEMBER_SIGN_SALT").toByteArray(Charsets.UTF_8))).uppercase())
                    .build()
                request = request.newBuilder().url(newUrl).build()
            }else{
                // only forms that do not carry a token yet get signed
                val oldForm = (request.body as? FormBody)
                    ?.takeIf { body ->
                        (0 until body.size).none{ body.name(it)=="token" }
                    }
                // Non-form bodies and forms that already hold a token skip signing but still get
                // the host rewrite.
                if(oldForm != null){
                    // FormBody is immutable, so fields are copied into a new builder; name and
                    // value return decoded text, which add encodes again.
                    val formBuilder = FormBody.Builder()
                    for (i in 0 until oldForm.size) {
                        formBuilder.add(oldForm.name(i), oldForm.value(i))
                    }
                    val signedForm = formBuilder
                        .addEncoded("token",token)
                        .addEncoded("timestamp",timestamp.toString())
                        .addEncoded("sign",XorCodec.toHex(MessageDigest.getInstance("SHA-1").digest(("${token}${timestamp}YOUR_MEMBER_SIGN_SALT").toByteArray(Charsets.UTF_8))).uppercase())
                        .build()
                    request = request.newBuilder().url(urlBuilder.build()).post(signedForm).build()
                }else{
                    request = request.newBuilder().url(urlBuilder.build()).build()
                }
            }
        }

        if(request.url.toString().startsWith("https://cbsapi.vendor.example/")){
            // only forms that do not carry a sign yet get signed
            val oldForm = (request.body as? FormBody)
                ?.takeIf { body ->
                    (0 until body.size).none{ body.name(it)=="sign" }
                }
            if(oldForm != null){
                val formBuilder = FormBody.Builder()
                for (i in 0 until oldForm.size) {
                    formBuilder.add(oldForm.name(i), oldForm.value(i))
                }
                // Fields are keyed by name, so a repeated name signs only its last value while
                // every copy is still sent. Decoded pairs join as name=value with & in
                // CbsSortComparator order, e.g. a=1&b=2 when a sorts first.
                val signParam = oldForm.run {
                    val params = buildMap {
                        for(i in 0 until size){
                            put(name(i), value(i))
                        }
                    }
                    params.toSortedMap(CbsSortComparator(StringOrderFunction)).map {
                        "${it.key}=${it.value}"
                    }.joinToString("&")
                }
                // The sign covers that string plus &key= and a fixed key, goes through
                // XorCodec.md5Bytes and XorCodec.toHex, is uppercased, and lands after all copied
                // fields.
                formBuilder.addEncoded("sign", XorCodec.toHex(XorCodec.md5Bytes("$signParam&key=YOUR_CBS_SIGN_KEY")).uppercase())
                request = request.newBuilder().post(formBuilder.build()).build()
            }
        }

        if(request.url.toString().startsWith("https://apipdm.vendor.example")){
            val kv = "timestamp" to System.currentTimeMillis().toString()
            // Only GET requests are signed here; other methods pass unchanged.
            if(request.method == "GET"){
                val newUrl = request.url.newBuilder()
                    .addEncodedQueryParameter(kv.first, kv.second)
                val urlObj = request.url
                val pairs = buildMap {
                    for (i in 0 until urlObj.querySize) {
                        val key = urlObj.queryParameterName(i)
                        // A query name without a value is signed as name= with an empty value.
                        val value = urlObj.queryParameterValue(i) ?: ""
                        put(key, value)
                    }
                }.toMutableMap()
                // The new timestamp joins the signed set, replacing any timestamp value read from
                // the query.
                pairs[kv.first] = kv.second
                val signParam = pairs.toSortedMap(PdmSortComparator(StringOrderFunctionTwo)).map {
                    "${it.key}=${it.value}"
                }.joinToString("&")
                newUrl.addEncodedQueryParameter("sign", XorCodec.toHex(XorCodec.md5Bytes("$signParam&key=YOUR_PDM_SIGN_KEY")).uppercase())
                request = request.newBuilder().url(newUrl.build()).build()
            }
        }

        if(request.url.toString().startsWith("https://orderapi.vendor.example")){
            // header() replaces any existing User-Agent rather than adding a second one.
            request = request.newBuilder().header("User-Agent","android").build()
        }

        return chain.proceed(request)
    }
}
