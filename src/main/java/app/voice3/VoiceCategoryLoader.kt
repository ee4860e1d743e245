/*
 * Fetches the voice category list for the view model's locale language and publishes it to
 * categoryState as UI beans. When the response holds a non-null category list, that list is
 * written to a per-language cache key and then used. Otherwise the cached JSON for that key is
 * parsed, or the bundled default list if nothing is cached. Any exception while caching or parsing
 * sets the state to null. The first category is marked true in its UI bean.
 */
package app.voice3

import com.alibaba.fastjson.JSON
import com.ellerix.common.data.bean.VoiceCategoryBean
import app.audio.api.AudioApi
import com.ellerix.common.utils.SpUtils
import app.web.ApiClientHolder

class VoiceCategoryLoader(private val viewModel: VoiceViewModel2) {
    
    suspend fun load() {
        // Create the API service on first use and keep it cached in the client
        val client = ApiClientHolder.getClient()
        if (!client.services.containsKey(AudioApi::class.java)) {
            client.services[AudioApi::class.java] = client.retrofit.create(AudioApi::class.java)
        }
        val api = client.services[AudioApi::class.java] as AudioApi
        // The request runs outside runCatching, so a failing call propagates out of load and
        // leaves categoryState unchanged.
        val response = api.getVoiceCategories(language = viewModel.locale.language)
        viewModel.categoryState.value = runCatching {
            // Including the language keeps lists apart: for example, "en" and "de" each get their
            // own cache entry.
            val key = "voiceCategoryBeanListCache?lg=${viewModel.locale.language}"
            response.data?.categories?.also {
                SpUtils.Cache.putValueSync(key, JSON.toJSONString(it))
            } ?: run {
                JSON.parseArray(
                    SpUtils.Cache.sp.getString(key, DEFAULT_CATEGORIES_JSON) as String,
                    VoiceCategoryBean::class.java
                )
            }
        }.getOrNull()?.mapIndexed { i, category -> VoiceCategoryUIBean(category, i == 0) }
    }
    
    companion object {
        /**
         * Read only when the cache has no entry for the current key; its first entry becomes the
         * initially flagged category.
         */
        private const val DEFAULT_CATEGORIES_JSON =
            "[\n      {\n        \"customized\": false,\n        \"default_name\": \"All\",\n        \"icon_url\": \"\",\n        \"id\": 0,\n        \"name\": \"all\"\n      },\n      {\n        \"customized\": false,\n        \"default_name\": \"Hot\",\n        \"icon_url\": \"https://cdn.example/voice/Hot.png\",\n        \"id\": 1336,\n        \"name\": \"Hot\"\n      },\n      {\n        \"customized\": false,\n        \"default_name\": \"Female\",\n        \"icon_url\": \"https://cdn.example/voice/Female.png\",\n        \"id\": 1337,\n        \"name\": \"Female\"\n      },\n      {\n        \"customized\": false,\n        \"default_name\": \"Male\",\n        \"icon_url\": \"https://cdn.example/voice/Male.png\",\n        \"id\": 1338,\n        \"name\": \"Male\"\n      },\n      {\n        \"customized\": true,\n        \"default_name\": \"Customize\",\n        \"icon_url\": \"https://cdn.example/voice/Customize.png\",\n        \"id\": 1339,\n        \"name\": \"Customize\"\n      }\n    ]"
    }
    
}
