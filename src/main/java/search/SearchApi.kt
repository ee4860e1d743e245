/*
 * Searches a remote endpoint for image services and turns the first usable service response into a
 * list of image URLs. searchImage2 fetches the service list and settings, downloads each service's
 * URL in turn and parses the body according to the service type, matched against string resources.
 * The first service whose download and parsing do not throw decides the result, trimmed to the
 * settings limit. A service that throws is logged and the next one is tried. The Retrofit proxy is
 * cached in the shared client's services map, so it is created once per client.
 */
package search

import android.util.Log
import com.ellerix.common.utils.LogEnable
import app.route.AppContextHolder
import app.web.ApiClientHolder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ellerix.common.net.AIResponse
import com.ellerix.common.utils.stringRes
import com.ellerix.magicmic.R
import com.ellerix.magicmic.data.search.bean.ServiceListBean
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import okhttp3.ResponseBody

interface SearchApi {

    @GET("https://voice-api.example/app/image-search/services")
    suspend fun searchServices(@Query("keyword") info: String): AIResponse<ServiceListBean>

    @GET
    suspend fun download(@Url url: String): ResponseBody?

    companion object {

        // Returns the cached SearchApi service, creating and caching it on first use.
        private fun apiService(): SearchApi {
            val client = ApiClientHolder.getClient()
            if (!client.services.containsKey(SearchApi::class.java)) {
                client.services[SearchApi::class.java] = client.retrofit.create(SearchApi::class.java) as Any
            }
            return client.services[SearchApi::class.java] as SearchApi
        }

        suspend fun searchImage2(info: String): List<String>? {

            val searchApi = apiService()
            val resp = searchApi.searchServices(info)
            // Returns null when the search call reports failure or the response lists no services.
            if (!resp.isSuccess()) return null
            val settings = resp.data?.settings
            if (resp.data?.available_services == null) return null
            // Services are tried in list order. A recognised type returns its list, and an
            // unrecognised type returns null, so either one ends the search.
            for (service in resp.data!!.available_services!!){
                val url = service.url
                val type = service.type
                var list: List<String>?
                try {
                    var body = apiService().download(url)
                    var json = body?.string()
                    list = when(type){
                        stringRes(AppContextHolder.context(),R.string.image_service_tenor) -> {
                            val results = JSON.parseObject(json).getJSONArray("results")

                            results.map {
                                // Long.MAX_VALUE lets the first matching format always win, and
                                // the empty URL means nothing matched. For example, gif sizes 500
                                // and 300 leave best1 holding the 300-byte URL.
                                var best1 = Long.MAX_VALUE to ""
                                var best2 = Long.MAX_VALUE to ""
                                (it as JSONObject).getJSONObject("media_formats").forEach{
                                        t, u ->
                                    if (t.contains("gif")){
                                        (u as JSONObject).getLong("size").let {
                                            if (it < best1.first){
                                                best1 = it to u.getString("url")
                                            }
                                        }
                                    }
                                    if (t.contains("webp")){
                                        (u as JSONObject).getLong("size").let {
                                            // A webp counts only if some dimension exceeds 100.
                                            // For example, dims [90, 120] qualifies but [80, 80]
                                            // does not.
                                            if (it < best2.first && u.getJSONArray("dims").any { (it as Int) > 100 }){
                                                best2 = it to u.getString("url")
                                            }
                                        }
                                    }
                                }
                                // If format_priority is missing or starts with "webp", the
                                // smallest webp is used. Otherwise the smallest gif is used, or
                                // the smallest webp when there is no gif.
                                // Results with no match stay empty and are filtered out.
                                when(settings?.format_priority?.firstOrNull()){
                                    null, "webp" -> best2.second
                                    else -> best1.second.ifEmpty { best2.second }
                                }
                            }.filter { it.isNotEmpty() }
                        }

                        stringRes(AppContextHolder.context(),R.string.image_service_giphy) -> {
                            JSON.parseArray(json).map {
                                (it as JSONObject).getString("thumbSrc")
                            }
                        }

                        stringRes(AppContextHolder.context(),R.string.image_service_klipy) -> {
                            JSON.parseObject(json).getJSONArray("data").map {
                                (it as JSONObject).getString("url")
                            }
                        }

                        else -> null
                    }
                }catch (e : Throwable){
                    if(LogEnable) Log.d("devlog", "SearchApi: searchImage   e=${e.stackTraceToString()}")
                    // Skips the logging and limit steps and moves on to the next service.
                    continue
                }

                if(LogEnable) Log.d("devlog", "SearchApi: searchImage($type)  $list ")

                if (settings != null) {
                    // Keeps the first limit entries. For example, a limit of 10 on 25 URLs returns
                    // 10. A null list stays null.
                    list = list?.take(settings.limit) ?: list
                }
                return list
            }
            // Reached only when every service threw during download or parsing.
            return null
        }
    }
}
