/*
 * Loads the sound-effect categories for the device language, emits them to a flow collector and
 * picks a starting category in the view model's filter when none is set yet. The fetched list is
 * cached per language. If the response carries no category list, the cached copy is used, or the
 * built-in JSON defaults when nothing is cached. Any exception while caching or parsing turns the
 * list into null, and then nothing is emitted and the filter is left alone.
 */
package app.voice3

import com.alibaba.fastjson.JSON
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.data.bean.SoundEffectCategoryWrapperBean
import com.ellerix.common.net.AIResponse
import com.ellerix.common.utils.SpUtils
import app.audio.api.AudioApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.util.Locale

/**
 * Emits at most one pair per call: the main categories first, the customized categories second. A
 * failure in the network call itself is not caught here and reaches the caller.
 */
suspend fun loadCategories(
    viewModel: SoundboardViewModel,
    collector: FlowCollector<Pair<List<SoundEffectCategoryBean>, List<SoundEffectCategoryBean>>>
) {
    // The language code, for example "en", is sent to the API and is also part of the cache key,
    // so each language keeps its own cached list.
    val language: String = Locale.getDefault().language
    val audioApi = AudioApi.getAudioApi()
    val response: AIResponse<SoundEffectCategoryWrapperBean> =
        audioApi.getSoundEffectCategories(language)

    // The runCatching covers the cache write and the JSON parse. An exception from either,
    // including a failed String cast of the stored value, makes the list null rather than
    // throwing.
    val list: List<SoundEffectCategoryBean>? = runCatching {
        // For language "en" the key is "soundEffectCategoryBeanListCache?lg=en".
        val cacheKey = "soundEffectCategoryBeanListCache?lg=$language"
        val data = response.data
        var categories: List<SoundEffectCategoryBean>? = data?.categories
        // Only a non-null categories list replaces the cache. An empty list counts as non-null, so
        // it is stored and emitted as it is.
        if (categories != null) {
            SpUtils.Cache.putValueSync(cacheKey, JSON.toJSONString(categories))
        } else {
            // Falls back to the cached list, or to the built-in defaults
            categories = JSON.parseArray(
                SpUtils.Cache.sp.getString(
                    cacheKey,
                    "[\n      {\n        \"default_name\": \"MagicMic\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/GlowingStar.png\",\n        \"id\": 1346,\n        \"name\": \"MagicMic\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Halloween\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/Halloween.png\",\n        \"id\": 9023,\n        \"name\": \"Halloween\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Memes\",\n        \"icon_url\": \"https://images.example/filme/MagicMic_MobileTerminal/Meme.png\",\n        \"id\": 9024,\n        \"name\": \"Memes\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Games\",\n        \"icon_url\": \"https://images.example/filme/MagicMic_MobileTerminal/Game.png\",\n        \"id\": 9025,\n        \"name\": \"Games\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Music\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/Music.png\",\n        \"id\": 9026,\n        \"name\": \"Music\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Anime\",\n        \"icon_url\": \"https://images.example/filme/MagicMic_MobileTerminal/Anime.png\",\n        \"id\": 9027,\n        \"name\": \"Anime\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Movies\",\n        \"icon_url\": \"https://images.example/filme/MagicMic_MobileTerminal/Film.png\",\n        \"id\": 9028,\n        \"name\": \"Movies\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Celebrities\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/GlowingStar.png\",\n        \"id\": 9029,\n        \"name\": \"Celebrities\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Singers\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/GlowingStar.png\",\n        \"id\": 9030,\n        \"name\": \"Singers\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Actors\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/GlowingStar.png\",\n        \"id\": 9031,\n        \"name\": \"Actors\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Other\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/Other.png\",\n        \"id\": 9032,\n        \"name\": \"Other\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Robot\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/GlowingStar.png\",\n        \"id\": 9033,\n        \"name\": \"Robot\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Animals\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/Animals.png\",\n        \"id\": 9034,\n        \"name\": \"Animals\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Horror\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/GlowingStar.png\",\n        \"id\": 9035,\n        \"name\": \"Horror\",\n        \"type\": 1\n      },\n      {\n        \"default_name\": \"Sports\",\n        \"icon_url\": \"http://images.example/filme/MagicMic_MobileTerminal/GlowingStar.png\",\n        \"id\": 9036,\n        \"name\": \"Sports\",\n        \"type\": 1\n      }\n    ]"
                ) as String, SoundEffectCategoryBean::class.java)
        }
        // This is either the fresh list or the parsed fallback.
        categories
    }.getOrNull()
    if (list != null) {
        val stateFlow = viewModel.filterState
        // A category the user already chose is never overwritten. The default is only set while
        // the category is null.
        if (stateFlow.value.category == null) {
            stateFlow.update { filterState ->
                val meme = list.firstOrNull { it.default_name == "Meme" }
                // The "Meme" match has priority, then the first element is used. An empty list
                // leaves the category null.
                filterState.copy(category = meme ?: list.firstOrNull())
            }
        }
        // Customized categories come only from the live response, not from the cache. They fall
        // back to an empty list when the response has no data.
        val customizedCategories: List<SoundEffectCategoryBean> =
            response.data?.customized_categories ?: emptyList()
        // The filter state is updated before this emit, so it already holds a category when
        // collectors receive the lists.
        collector.emit(list to customizedCategories)
    }
}
