/*
 * Wraps AudioApi calls with fixed arguments: sound effects are fetched 30 per page, and both
 * helpers pass the device locale's language code, such as "en", read at call time.
 */
package app.audio.api

import com.ellerix.common.data.bean.NewVoiceWrapperBean
import com.ellerix.common.data.bean.PageResponse
import com.ellerix.common.data.bean.SoundEffect
import com.ellerix.common.net.AIResponse

import java.util.Locale

suspend fun AudioApi.getSoundEffectsDefault(
    search: String?,
    page: Int,
    categoryId: String?,
    categoryType: Int?
): AIResponse<PageResponse<SoundEffect>> {
    return getSoundEffects(
        search, page, 30, categoryId, categoryType, Locale.getDefault().language
    )
}

suspend fun AudioApi.getVoicesDefault(
    isVip:Boolean
):AIResponse<NewVoiceWrapperBean>{
    // The null category is omitted from the query.
    return this.getVoices(
        null, Locale.getDefault().language,isVip
    )
}
