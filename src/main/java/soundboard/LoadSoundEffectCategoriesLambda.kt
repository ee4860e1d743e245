/*
 * Loads the soundboard's sound-effect categories for the view model's locale and publishes them
 * together with any customized categories. It asks the audio API for categories in the locale's
 * language and stores a per-locale JSON copy in the SpUtils cache. When a response has no
 * categories, the last stored list is used, or else a built-in default. The published list always
 * starts with a generated "all" entry and is written to soundboardState as a pair.
 */
package soundboard

import app.audio.api.AudioApi
import kotlinx.coroutines.CoroutineScope
import com.alibaba.fastjson.JSON
import com.ellerix.common.data.bean.SoundEffectCategoryBean
import com.ellerix.common.data.bean.SoundEffectCategoryWrapperBean
import com.ellerix.common.utils.SpUtils

internal suspend fun CoroutineScope.loadSoundEffectCategories(viewModel: SoundboardViewModel) {
    // The request below suspends, so the loading indicator is shown before it starts.
    viewModel.showLoading(null)

    val audioApi = AudioApi.getAudioApi()

    val languageCode = viewModel.locale.language
    // Only the language part is sent to the API, while the cache key below embeds the whole
    // locale, so en_US and en_GB send the same language but keep separate cache entries.
    val response = audioApi.getSoundEffectCategories(languageCode)

    // Cache fresh categories; otherwise fall back to the cached or built-in list
    val cacheKey = "soundEffectCategoryBeanListCache?lg=${viewModel.locale}"
    val list = runCatching {
        response.data?.categories?.let {
            // The list is written synchronously before returning, in the same JSON shape that the
            // fallback branch reads back with parseArray.
            SpUtils.Cache.putValueSync(cacheKey, JSON.toJSONString(it))
            return@runCatching it
        }
        (SpUtils.Cache.sp.getString(
            cacheKey, """[
      {
        "default_name": "MagicMic",
        "icon_url": "http://assets.example/effects/GlowingStar.png",
        "id": 1346,
        "name": "MagicMic",
        "type": 1
      },
      {
        "default_name": "Halloween",
        "icon_url": "http://assets.example/effects/Halloween.png",
        "id": 9023,
        "name": "Halloween",
        "type": 1
      },
      {
        "default_name": "Memes",
        "icon_url": "https://assets.example/effects/Meme.png",
        "id": 9024,
        "name": "Memes",
        "type": 1
      },
      {
        "default_name": "Games",
        "icon_url": "https://assets.example/effects/Game.png",
        "id": 9025,
        "name": "Games",
        "type": 1
      },
      {
        "default_name": "Music",
        "icon_url": "http://assets.example/effects/Music.png",
        "id": 9026,
        "name": "Music",
        "type": 1
      },
      {
        "default_name": "Anime",
        "icon_url": "https://assets.example/effects/Anime.png",
        "id": 9027,
        "name": "Anime",
        "type": 1
      },
      {
        "default_name": "Movies",
        "icon_url": "https://assets.example/effects/Film.png",
        "id": 9028,
        "name": "Movies",
        "type": 1
      },
      {
        "default_name": "Celebrities",
        "icon_url": "http://assets.example/effects/GlowingStar.png",
        "id": 9029,
        "name": "Celebrities",
        "type": 1
      },
      {
        "default_name": "Singers",
        "icon_url": "http://assets.example/effects/GlowingStar.png",
        "id": 9030,
        "name": "Singers",
        "type": 1
      },
      {
        "default_name": "Actors",
        "icon_url": "http://assets.example/effects/GlowingStar.png",
        "id": 9031,
        "name": "Actors",
        "type": 1
      },
      {
        "default_name": "Other",
        "icon_url": "http://assets.example/effects/Other.png",
        "id": 9032,
        "name": "Other",
        "type": 1
      },
      {
        "default_name": "Robot",
        "icon_url": "http://assets.example/effects/GlowingStar.png",
        "id": 9033,
        "name": "Robot",
        "type": 1
      },
      {
        "default_name": "Animals",
        "icon_url": "http://assets.example/effects/Animals.png",
        "id": 9034,
        "name": "Animals",
        "type": 1
      },
      {
        "default_name": "Horror",
        "icon_url": "http://assets.example/effects/GlowingStar.png",
        "id": 9035,
        "name": "Horror",
        "type": 1
      },
      {
        "default_name": "Sports",
        "icon_url": "http://assets.example/effects/GlowingStar.png",
        "id": 9036,
        "name": "Sports",
        "type": 1
      }
    ]"""
        ) as String).let {
            // Malformed stored JSON makes this call throw, and runCatching turns that into a null
            // list.
            JSON.parseArray(it, SoundEffectCategoryBean::class.java)
        }
    }.getOrNull()

    // When the list is null, nothing is published and the previous soundboardState value stays as
    // it was.
    list ?: return

    // Copying into a new ArrayList leaves the response or parsed list unchanged. Inserting at
    // index 0 puts the "all" entry first, so the 15 built-in categories become 16 items.
    val categories = ArrayList(list).apply {
        add(0, SoundEffectCategoryBean.CREATOR.generateAllBean())
    }
    val custom = response.data?.customized_categories

    // A missing customized list becomes an empty list, so the pair's second value is never null.
    viewModel.soundboardState.value = categories to (custom ?: emptyList())
}
